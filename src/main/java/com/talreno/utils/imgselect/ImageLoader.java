/*
 * Singleton bitmap loader: loadImage tags the ImageView with its path, delivers a cached bitmap at
 * once, and otherwise queues a LoadImageTask. A PollingThread owns pollingHandler. Each addTask
 * queues one Runnable and sends one message, and PollingHandler answers each message by moving one
 * task, in FIFO or LIFO order, onto a fixed thread pool. threadPoolSemaphore makes the polling
 * thread wait while the pool is busy. Results reach the ImageView through uiHandler, which applies
 * them only if the view's tag still equals the path.
 */
package com.talreno.utils.imgselect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {
    private static ImageLoader instance;
    private LinkedList taskQueue;//这是一个任务队列
    private int threadCount = 1;//线程数
    private QueueOrder type = QueueOrder.LIFO;//任务队列的调度方式
    private LruCache cache;
    private Thread pollingThread;//这是后台轮询的线程
    Handler pollingHandler;//后台轮询线程中handler;

    //信号量，当pollingHandler准备好时释放
    volatile Semaphore handlerReady = new Semaphore(0);

    Handler uiHandler;//此Handler在UI线程中实例化，handleMessage方法也在UI中执行
    //信号量，控制手机有多少个可用的线程
    volatile Semaphore threadPoolSemaphore;
    //线程池
    ExecutorService threadPool;


    private ImageLoader(int threadCount, QueueOrder type) {
        init(threadCount, type);
    }

    /**
     * 单例获得实例方法
     * 使用DCL    DCL也是大多数多线程结合单例模式使用的解决方案
     */
    public static ImageLoader getInstance(int threadCount, QueueOrder type) {
        // The arguments only take effect on the call that creates the instance. Later calls get
        // the existing loader, whatever they pass.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }


    /**
     * 获得image控件的实际加载的时候宽度和高度,如果未加载则加载寬高
     *
     * @param imageView image控件
     */
    ImageSize getImageViewSize(ImageView imageView) {
        ImageSize imageSize = new ImageSize(this);
        DisplayMetrics displayMetrics = imageView.getContext().getResources()
                .getDisplayMetrics();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Width is tried in this order: the measured width (skipped for WRAP_CONTENT), the layout
        // width, the reflected mMaxWidth, then the screen width. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are not positive, so they fall through. For example, an unmeasured
        // view with layout width 200 gets 200, and a wrap_content view with no max width gets the
        // screen width.
        int width = 0;
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = 0;
        } else {
            width = imageView.getWidth();// 获得imageView实际宽度
        }
        if (width <= 0) width = lp.width;// 获得imageview在布局中申明的宽度
        if (width <= 0)
            width = getFieldIntValue(imageView, "mMaxWidth");
        if (width <= 0) width = displayMetrics.widthPixels;

        int height = 0;
        if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = 0;
        } else {
            height = imageView.getHeight();// 获得imageView实际高度
        }
        if (height <= 0) height = lp.height;// 获得imageview在布局中申明的高度
        if (height <= 0)
            height = getFieldIntValue(imageView, "mMaxHeight");
        if (height <= 0) height = displayMetrics.heightPixels;

        imageSize.width = width;
        imageSize.height = height;
        return imageSize;

    }

    /**
     * 反射获得ImageView的属性，获得上限高度。宽度
     */
    private static int getFieldIntValue(Object object, String fieldName) {
        int value = 0;
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.getInt(object);
            // Only a positive value below Integer.MAX_VALUE counts. Anything else, or any
            // reflection failure, yields 0, so the caller falls through to the screen size.
            if (value > 0 && value < Integer.MAX_VALUE) {
                Log.e("TAG", value + "");
            } else {
                value = 0;
            }
        } catch (Exception e) {

        }
        return value;
    }

    Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels; the second pass decodes at the chosen sample size. The result is null when the
        // file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int requestWidth, int requestHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Downsamples only when both sides exceed the request, using the larger rounded ratio. For
        // example, 4000x3000 into 1000x1000 gives ratios 4 and 3, so 4; 1500x800 into the same
        // size stays at 1.
        if (width > requestWidth && height > requestHeight) {
            int widthRadio = Math.round((float) width / (float) requestWidth);
            int heightRadio = Math.round((float) height / (float) requestHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * 加载图片的方法，用于给外部调用。
     */
    public void loadImage(final String path, final ImageView imageView) {
        // The tag records which path this view currently wants. UiHandler compares against it, so
        // a recycled view does not get an older image.
        imageView.setTag(path);

        // Created by the first caller, so it binds to that thread's Looper. Since it sets images
        // on views, the first loadImage must run on the UI thread.
        if (uiHandler == null) {
            uiHandler = new UiHandler(this);
        }

        Bitmap bitmap = getBitmapFromCache(path);
        if (bitmap != null) {
            ImageHolder imageHolder = new ImageHolder(this);
            imageHolder.bitmap = bitmap;
            imageHolder.imageView = imageView;
            imageHolder.path = path;
            // Even a cache hit goes through uiHandler, so the image is set on a later pass of the
            // message loop.
            Message message = Message.obtain();
            message.obj = imageHolder;
            uiHandler.sendMessage(message);
        } else {
            addTask(new LoadImageTask(this, imageView, path));
        }
    }

    Bitmap getBitmapFromCache(String path) {
        return (Bitmap) cache.get(path);
    }

    void addBitmapToCache(String path, Bitmap bitmap) {
        // Keeps the first bitmap stored for a path and ignores null results from failed decodes.
        if (getBitmapFromCache(path) == null) {
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
    }

    private void init(int threadCount, QueueOrder type) {
        //后台轮询线程
        pollingThread = new PollingThread(this);
        // If a task arrives before this thread has created pollingHandler, addTask waits on
        // handlerReady.
        pollingThread.start();

        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // An eighth of the heap limit becomes the cache's maximum size; for example, 67108864
        // gives 8388608.
        int cacheMemory = maxMemory / 8;
        cache = new ImageCache(this, cacheMemory);
        //线程池
        threadPool = Executors.newFixedThreadPool(threadCount);
        // One permit per pool thread. PollingHandler takes one per dispatched task and
        // LoadImageTask gives it back.
        threadPoolSemaphore = new Semaphore(threadCount);
        //任务队列
        taskQueue = new LinkedList<Runnable>();
        this.type = (type == null) ? QueueOrder.LIFO : type;
    }

    /**
     * 取任务队列
     */
    final synchronized Runnable getTask() {
        if (type == QueueOrder.FIFO) {
            // getTask is only called once for each message sent by addTask, so the queue holds at
            // least that message's task. With LIFO, the newest queued task runs first.
            return (Runnable) taskQueue.removeFirst();
        } else if (type == QueueOrder.LIFO) {
            return (Runnable) taskQueue.removeLast();
        }
        return null;
    }

    private synchronized void addTask(Runnable runnable) {

        try {
            //确保pollingHandler已经被初始化
            if (pollingHandler == null) {
                // addTask is synchronized, so only one caller waits here at a time. The single
                // permit released by PollingThread lets it through, after which pollingHandler is
                // set and later calls skip the wait.
                handlerReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        taskQueue.add(runnable);
        pollingHandler.sendEmptyMessage(0x110);
    }


}
