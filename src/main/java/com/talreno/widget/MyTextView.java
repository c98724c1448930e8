/*
 * TextView that applies one of two custom fonts, picked either by the textface XML attribute or by
 * a resource id passed to the code constructor. The font file name is the value of string resource
 * typeface1 or typeface2, looked up under the assets fonts folder. Each font is loaded once into a
 * static cache shared by all MyTextView instances.
 */
package com.talreno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talreno.R;

public class MyTextView extends TextView {
	
	private Context context;
	
	/**
	 * Pass -1 for no custom font; any unrecognised id also leaves the default.
	 */
	public MyTextView(Context context,int typefaceId){
		super(context);
		this.context=context;
		if(typefaceId!=-1) {
			Typeface typeface=loadTypeface(typefaceId);
			if(typeface!=null) {
				setTypeface(typeface);
			}
		}
	}
	
	public MyTextView(Context context,AttributeSet attr){
		super(context, attr);
		this.context=context;
		TypedArray ta=context.obtainStyledAttributes(attr,
				R.styleable.FontStyles);
		int typefaceResId=ta.getResourceId(R.styleable.FontStyles_textface, -1);
		ta.recycle();
		if(typefaceResId!=-1) {
			Typeface typeface=loadTypeface(typefaceResId);
			if(typeface!=null) {
				setTypeface(typeface);
			}
		}
	}
	
	private static Typeface typeface1;
	private static Typeface typeface2;
	/**
	 * Returns null for any id other than the two font strings, and builds each font only on its
	 * first request.
	 */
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
		return typeface;
	}
}
