package com.talreno;

/** Styleable array for the custom font attribute; index 0 is textface. */
public final class FontStyles {
	public static final int[] textface = { R.attr.textface };
}
