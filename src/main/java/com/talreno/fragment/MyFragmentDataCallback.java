/*
 * Applies the replies to MyFragment's three server calls by request code: 9 fills the collection
 * list, 10 is the avatar upload, whose reply starts the profile update, and 2 is that update's
 * result. On error it dismisses the progress dialog for codes 10 and 2 and shows a toast.
 */
package com.talreno.fragment;

import android.view.View;
import android.widget.Toast;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import java.util.List;

class MyFragmentDataCallback
    implements ResponseCallback {
    final MyFragment fragment;

    MyFragmentDataCallback(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e, int requestCode)
    {
        // A failed list load empties the rows only while isRefresh is set; parallax is then
        // enabled only if rows remain.
        if (requestCode == 9)
        {
            if (fragment.isRefresh)
            {
                fragment.dataList.clear();
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.dataList.size() == 0)
            {
                fragment.collectionList.setCanParallaxScoll(false);
            } else
            {
                fragment.collectionList.setCanParallaxScoll(true);
            }
        }
        if ((requestCode == 10 || requestCode == 2) && fragment.progressDialog != null)
        {
            fragment.progressDialog.dismiss();
        }
        // NoNetworkException gets the no-network message; every other error, whatever its request
        // code, gets the connection-failure message.
        if (e instanceof NoNetworkException)
        {
            MiscUtils.showToast(fragment.context, fragment.getString(R.string.not_network));
        } else
        {
            MiscUtils.showToast(fragment.context, fragment.getString(R.string.link_fall));
        }
    }

    @Override
    public void onSuccess(String response, int requestCode)
    {
        if (requestCode == 9)
        {
            List list = JsonParser.parsePublishes(response);
            fragment.isLoading = false;
            if (fragment.isRefresh)
            {
                fragment.dataList.clear();
            }
            if (list != null && list.size() != 0)
            {
                fragment.dataList.addAll(list);
            }
            fragment.adapter.notifyDataSetChanged();
            // A response counts as the last page when it is null, empty or shorter than pageSize:
            // with pageSize 10, a reply of 4 rows sets hasMoreData to false, and one of 10 leaves
            // it unchanged.
            if (list == null || fragment.pageSize > list.size() || list.isEmpty())
            {
                fragment.hasMoreData = false;
            }
            if (fragment.dataList.size() == 0)
            {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.collectionList.setCanParallaxScoll(false);
                return;
            } else
            {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.collectionList.setCanParallaxScoll(true);
                return;
            }
        }
        if (requestCode == 10)
        {
            // The upload reply is either the literal FAIL, compared ignoring case, or it is taken
            // as the new image URL and passed on to the profile update.
            if (!response.equalsIgnoreCase("FAIL"))
            {
                fragment.updateAvatarInfo(response, fragment.user.getUid());
                return;
            } else
            {
                Toast.makeText(fragment.context, R.string.upload_img_fall, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (requestCode == 2)
        {
            Result result = JsonParser.parseResult(response);
            if (result.isSuccess())
            {
                // Whitespace is stripped from the URL before it goes into the shared profile;
                // applyNewAvatar then shows the cropped bitmap kept locally, not a download of
                // that URL.
                fragment.user.setAvatar(fragment.avatarUrl.replaceAll("\\s+", ""));
                fragment.applyNewAvatar();
                return;
            }
            String message = result.getMessage();
            if (StringUtils.isEmpty(message))
            {
                // A failed update with no message falls back to the upload-failed text.
                Toast.makeText(fragment.context, R.string.upload_img_fall, Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
