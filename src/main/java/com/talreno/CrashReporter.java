/*
 * Serves two roles. As an Exception, it wraps a caught exception with a category byte and a code,
 * and wrapException picks the category from the exception's type. As an uncaught-exception
 * handler, it builds a text report from the app version, Android release, device model, message
 * and stack trace. The handler passes the crash to the previous default handler only when no
 * report could be built.
 */
package com.talreno;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public class CrashReporter extends Exception implements
		Thread.UncaughtExceptionHandler {
	/**
	 * The categories are distinct bit values 1, 2 and 4, and each wrapped instance gets exactly
	 * one of them.
	 */
	public static final byte HOST = 1, SOCKET = 2, HTTP= 4;

	private Thread.UncaughtExceptionHandler defaultHandler;
	private byte errorType;
	private int errorCode;


	/**
	 * This wrapping constructor leaves defaultHandler null.
	 */
	private CrashReporter(byte type, int code, Exception exp) {
		super(exp);
		errorType = type;
		errorCode = code;
	}

	private CrashReporter() {
		// Captures whatever handler was installed before, so uncaughtException can pass crashes on
		// to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static CrashReporter wrapHttp(Exception exp) {
		return new CrashReporter(HTTP, 0, exp);
	}

	public static CrashReporter wrapSocket(Exception exp) {
		return new CrashReporter(SOCKET, 0, exp);
	}

	public static CrashReporter wrapException(Exception e) {
		CrashReporter crashReporter = null;
		// ConnectException is a subclass of SocketException, so it is tested here first to land in
		// HOST rather than in the SOCKET branch.
		if (e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			crashReporter = new CrashReporter(HOST, 0, e);
		} else if (e instanceof HttpException) {
			crashReporter = CrashReporter.wrapHttp(e);
		} else if (e instanceof SocketException) {
			crashReporter = CrashReporter.wrapSocket(e);
		} else {
			// Any other exception, including a non-network one, is categorized as HTTP with code
			// 0.
			crashReporter = CrashReporter.wrapHttp(e);
		}
		return crashReporter;
	}

	private String buildReport(Context context, Throwable ex) {
		String reportString = "";

		PackageInfo pi = null;
		try {
			// A failed lookup is printed and leaves pi null, which only drops the Version line
			// from the report.
			pi = MyApplication.getInstance().getPackageManager().getPackageInfo("com.mosjoy.chat", 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		StringBuffer infoSb = new StringBuffer();
		if (pi != null) {
			infoSb.append("Version: " + pi.versionName + "(" + pi.versionCode
					+ ")\n");
		}
		infoSb.append("Android: " + android.os.Build.VERSION.RELEASE + "("
				+ android.os.Build.MODEL + ")\n");
		infoSb.append("Exception: " + ex.getMessage() + "\n");
		StackTraceElement[] elements = ex.getStackTrace();
		// Adds one line per stack frame, top frame first.
		for (int i = 0; i < elements.length; i++) {
			infoSb.append(elements[i].toString() + "\n");
		}
		reportString = infoSb.toString();

		return reportString;
	}

	private boolean reportError(Throwable ex) {
		boolean ret = false;
		if (ex != null) {
			MyApplication app = MyApplication.getInstance();
			// Without an application instance, no report is built and false is returned.
			if (app != null) {
				buildReport(app, ex);
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Delegates only when reportError returns false, meaning ex was null or getInstance
		// returned null. In every other case the previous handler is not called.
		if (!reportError(ex)) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
}
