/*
 * Binds each ImageFolder in the directory list to a row: the folder name, a thumbnail loaded from
 * the folder's first image path, and the image count followed by 张. Every item is cast to
 * ImageFolder, so the list must hold only folders.
 */
package com.talreno.utils.imgselect;

import android.content.Context;

import com.talreno.R;

import java.util.List;

class DirAdapter extends CommonAdapter
{
	final DirPopupWindow owner;

	DirAdapter(DirPopupWindow owner, Context context, List dirImages, int itemLayoutId)
	{
		super(context, dirImages, itemLayoutId);
		this.owner = owner;
	}

	@Override
	public void convert(ViewHolder holder, Object item)
	{
		bindDirItem(holder, (ImageFolder) item);
	}

	public void bindDirItem(final ViewHolder holder, final ImageFolder imageFolder)
	{
		holder.setText(R.id.id_dir_item_name, imageFolder.getFolderName());
		holder.setImageUrl(R.id.id_dir_item_image, imageFolder.getFirstImagePath());
		holder.setText(R.id.id_dir_item_count, imageFolder.getImageCount() + "张");
	}

}
