/*
 * EditText that applies a custom font chosen by the textface attribute in XML. Only the string
 * resources typeface1 and typeface2 are recognised, and their values name files under the assets
 * fonts folder. Each font is created once and kept in static fields shared by all MyEditText
 * instances.
 */
package com.talreno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talreno.R;

public class MyEditText extends EditText {

	private Context context;

	public MyEditText(Context context,AttributeSet attr)
	{
		super(context, attr);
		this.context=context;
		
		TypedArray ta=context.obtainStyledAttributes(attr,
				R.styleable.FontStyles);
		int typefaceResId=ta.getResourceId(R.styleable.FontStyles_textface, -1);
		ta.recycle();
		// -1 is the fallback used when textface is absent, and it leaves the default typeface.
		if(typefaceResId!=-1) {
			Typeface typeface=loadTypeface(typefaceResId);
			if(typeface!=null) {
				setTypeface(typeface);
			}
		}
	}
	private static Typeface typeface1;
	private static Typeface typeface2;
	public Typeface loadTypeface(int id) {
		Typeface typeface=null;
		switch(id) {
		case R.string.typeface1:
			if(typeface1==null) {
				typeface1=Typeface.createFromAsset(context.getAssets(), "fonts/"+
						context.getString(id));
			}
			typeface=typeface1;
			break;
		case R.string.typeface2:
			if(typeface2==null) {
				typeface2=Typeface.createFromAsset(context.getAssets(), "fonts/"+
						context.getString(id));
			}
			typeface=typeface2;
			break;
		}
		// Any other resource id returns null, so the constructor keeps the default font.
		return typeface;
	}
}
