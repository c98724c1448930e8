// Stands in for the obfuscated name of Universal Image Loader's QueueProcessingType (an enum there, so its constant is handed on).
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class h {
	public static final QueueProcessingType FIFO = QueueProcessingType.FIFO;
}
