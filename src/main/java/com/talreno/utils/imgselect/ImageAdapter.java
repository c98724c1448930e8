/*
 * Binds the image file names of one folder to grid cells and keeps a shared list of the selected
 * full paths. Each cell gets an ImageClickListener, which toggles selection and reports the change
 * through the SelectListener.
 */
package com.talreno.utils.imgselect;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.talreno.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 图片浏览器的数据绑定
 * 
 * 
 */
public class ImageAdapter extends CommonAdapter
{
	Context context2;
	String folderPath;
	SelectListener listener;

	public ImageAdapter(Context context, List imagePaths, int itemLayoutId, String folderPath,
			SelectListener listener)
	{
		super(context, imagePaths, itemLayoutId);
		context2 = context;
		this.folderPath = folderPath;
		this.listener = listener;
	}

	@Override
	public void convert(ViewHolder holder, Object item)
	{
		bindImageItem(holder, (String) item);
	}

	public void bindImageItem(ViewHolder holder, final String imageName)
	{
		// Each cell is first reset to the placeholder, the unselected mark and no filter, so a
		// reused cell never keeps a previous image's selected look.
		holder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		holder.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		holder.setImageUrl(R.id.id_item_image, folderPath + "/" + imageName);
		final ImageView imageView = (ImageView) holder.getView(R.id.id_item_image);
		final ImageView selectView = (ImageView) holder.getView(R.id.id_item_select);
		imageView.setColorFilter(null);
		imageView.setOnClickListener(new ImageClickListener(this, imageName, selectView, imageView));
		// Selection is keyed by folderPath + "/" + name, the same key that ImageClickListener adds
		// and removes.
		if (selectedImages.contains(folderPath + "/" + imageName))
		{
			selectView.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));

		}
	}

	/**
	 * This is static, so the selection is shared by every ImageAdapter and survives switching
	 * folders. Entries are full paths.
	 */
	public static List selectedImages = new LinkedList();

}
