/*
 * Image picker screen. onCreate binds the views, starts a background ImageScanTask behind a
 * progress dialog when external storage is mounted, and wires up the bottom bar and the confirm
 * and cancel buttons. loadImages shows the images of imageDir in a grid through ImageAdapter.
 * showDirPopup builds the folder popup from folders, and a folder choice comes back to
 * onDirSelected, which switches the grid to that folder and dismisses the popup.
 */
package com.talreno.utils.imgselect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talreno.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SelectImgActivity extends Activity implements DirSelectListener {
    private GridView gridView;
    private ImageAdapter adapter;// 每张图片的adapter
    int maxImageCount;
    private Button okButton;//确定按钮
    private Button cancelButton;
    private int screenHeight;// 屏幕的高度
    private List images;// 当前路径下的所有图片
    private SelectListener selectListener = new SelectCountListener(this);// 选择图片数量的监听
    /**
     * Package-private. Within this class, folders is only read, by showDirPopup.
     */
    HashSet scannedDirs = new HashSet<String>();
    List folders = new ArrayList<String>();
    File imageDir;// 当前文件夹
    int totalImageCount = 0;
    ProgressDialog progressDialog;
    DirPopupWindow dirPopup;// 选择文件夹的PopupWindow
    TextView totalCountView;
    private TextView chooseDirView;//选择相册
    RelativeLayout bottomLayout;
    Handler handler = new ScanDoneHandler(this);

    /**
     * 为View绑定数据
     */
    final void loadImages() {
        // With no folder to show, it only shows a toast and leaves the grid as it was.
        if (imageDir == null) {

            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // 获取当前文件夹下的所有图片
        images = Arrays.asList(imageDir.list(new ImageFileFilter(this)));

        // Lists the folder's images, as onDirSelected does, with ImageFileFilter.
        adapter = new ImageAdapter(getApplicationContext(), images,
                R.layout.grid_item, imageDir.getAbsolutePath(), selectListener);
        gridView.setAdapter(adapter);
    }


    final void showDirPopup() {
        // The popup takes 70% of the screen height, for example 1344 px on a 1920 px screen. It is
        // built here but not shown.
        dirPopup = new DirPopupWindow(LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.7), folders,
                LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.list_dir, null));
        dirPopup.setOnDismissListener(new PopupDismissListener(this));
        // Registers this activity so that a folder choice comes back through onDirSelected.
        dirPopup.setDirListener(this);
    }

    /**
     * 扫描外部存储中的图片
     */
    private void scanImages() {
        //获得SD卡状态
        String state = Environment.getExternalStorageState();
        // 如果没有外部存储则返回
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            // Returns before the progress dialog or the scan thread starts.
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示进度条
        progressDialog = ProgressDialog.show(this, null, "正在加载...");
        //启动图片扫描任务
        new Thread(new ImageScanTask(this)).start();
    }

    /**
     * 视图绑定
     */
    private void bindViews() {
        gridView = (GridView) findViewById(R.id.id_gridView);
        chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
        totalCountView = (TextView) findViewById(R.id.id_total_count);
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // bindViews must run first, because these calls use the fields it sets.
        bottomLayout.setOnClickListener(new PopupOpenListener(this));
        okButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

    }

    @Override
    public void onDirSelected(ImageFolder folder) {
        //切换到选中的相册，然后隐藏popup
        imageDir = new File(folder.getPath());
        // The new adapter replaces the old one, but ImageAdapter's selection list is static, so
        // selections made in other folders carry over.
        images = Arrays.asList(imageDir.list(new ImageFileFilter(this)));
        adapter = new ImageAdapter(getApplicationContext(), images,
                R.layout.grid_item, imageDir.getAbsolutePath(), selectListener);
        gridView.setAdapter(adapter);
        // getFolderName keeps the leading slash, for example /DCIM.
        chooseDirView.setText("当前相册：" + folder.getFolderName());
        // dirPopup must already exist; it is created by showDirPopup.
        dirPopup.dismiss();//隐藏PopupWindow
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectimg_layout);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Needed later by showDirPopup to size the popup.
        screenHeight = outMetrics.heightPixels;
        bindViews();//视图绑定
        scanImages();
        bindListeners();
    }

}
