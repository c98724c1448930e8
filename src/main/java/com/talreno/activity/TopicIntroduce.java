/*
 * Shows a topic introduction image chosen by the "type" intent extra and closes through
 * TopicIntroduceClickListener on the back button.
 */
package com.talreno.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.talreno.R;

/**
 * 专题介绍类：
 */
public class TopicIntroduce extends BaseActivity {

    //控件
    private ImageView imageView;
    private ImageView backButton;

    //数据
    private int topicType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.topic_jieshao);

        // A missing extra gives 1, so the first image is the default.
        this.topicType = this.getIntent().getIntExtra("type", 1);

        this.imageView = (ImageView)this.findViewById(R.id.iv_img);
        // Types 1 to 7 each map to one image; any other value leaves the image view as the layout
        // defines it.
        switch(topicType){
            case 1:
                this.imageView.setImageResource(R.drawable.jianjie1);
                break;
            case 2:
                this.imageView.setImageResource(R.drawable.jianjie2);
                break;
            case 3:
                this.imageView.setImageResource(R.drawable.jianjie3);
                break;
            case 4:
                this.imageView.setImageResource(R.drawable.jianjie4);
                break;
            case 5:
                this.imageView.setImageResource(R.drawable.jianjie5);
                break;
            case 6:
                this.imageView.setImageResource(R.drawable.jianjie6);
                break;
            case 7:
                this.imageView.setImageResource(R.drawable.jianjie7);
                break;
            default:
                break;
        }

        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        // The listener receives this activity.
        this.backButton.setOnClickListener(new TopicIntroduceClickListener(this));
    }
}
