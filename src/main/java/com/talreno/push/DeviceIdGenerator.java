package com.talreno.push;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * The id is derived from ANDROID_ID, so it stays the same across runs; without one it is random.
 */
class DeviceIdGenerator {
	private final Context context;

	DeviceIdGenerator(Context context) {
		this.context = context;
	}

	UUID generate() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return UUID.randomUUID();
		}
		return UUID.nameUUIDFromBytes(androidId.getBytes());
	}
}
