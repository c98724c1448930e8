/*
 * Toggles one image's selection when its cell is tapped. It updates the shared selected list, the
 * check mark and the darkening filter, then tells the adapter's listener whether the path was
 * added.
 */
package com.talreno.utils.imgselect;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talreno.R;

class ImageClickListener implements View.OnClickListener
{
	final ImageAdapter owner;
	private final String imageName;
	private final ImageView imageView;
	private final ImageView selectView;

	ImageClickListener(ImageAdapter owner, String imageName, ImageView selectView, ImageView imageView)
	{
		this.owner = owner;
		this.imageName = imageName;
		this.imageView = imageView;
		this.selectView = selectView;
	}

	@Override
	public void onClick(View v)
	{
		// 已经选择过该图片
		if (owner.selectedImages.contains(owner.folderPath + "/" + imageName))
		{
			owner.selectedImages.remove(owner.folderPath + "/" + imageName);
			selectView.setImageResource(R.drawable.picture_unselected);
			imageView.setColorFilter(null);
			owner.listener.onSelectChanged(false, owner.folderPath + "/" + imageName);
		} else
		// 未选择该图片
		{
			// Adding is refused once three paths are selected. With size 3, only the toast
			// appears: the list, the cell and the listener are untouched. Removing is never
			// limited.
			if (owner.selectedImages.size() >= 3)
			{
				Toast.makeText(owner.context2, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			owner.selectedImages.add(owner.folderPath + "/" + imageName);
			selectView.setImageResource(R.drawable.pictures_selected);
			// parseColor reads #AARRGGBB, so this lays a translucent black tint over the
			// thumbnail.
			imageView.setColorFilter(Color.parseColor("#77000000"));
			owner.listener.onSelectChanged(true, owner.folderPath + "/" + imageName);
		}
	}
}
