/*
 * Forwards a tap on a directory row to the popup's dirListener, passing the ImageFolder at the
 * tapped position in the popup's items list. When no listener is set, the tap is ignored.
 */
package com.talreno.utils.imgselect;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener
{
	final DirPopupWindow owner;

	DirItemClickListener(DirPopupWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (owner.dirListener != null)
			owner.dirListener.onDirSelected((ImageFolder) owner.items.get(position));
	}

}
