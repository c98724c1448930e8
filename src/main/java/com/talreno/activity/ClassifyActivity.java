/*
 * Builds a filter screen with theme, type and address sections, each filled from a "categoryList"
 * request. onCreate binds the views with all three sections and the OK button hidden. It then
 * posts "theme" (code 14), "guangzhou" (16) and "topic" (15) requests through one shared
 * categoryCallback. The show methods inflate one clickable row per Member from themeList, typeList
 * or addrList. updateOkButton and the two build methods read the members' checked flags to toggle
 * the OK button and to produce the selection maps.
 */
package com.talreno.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Member;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity {

	  private LinearLayout themeLayout;
	  private ImageView backButton;
	  private LinearLayout searchLayout;
	  private TextView allThemeText;
	  LinearLayout typeLayout;
	  LinearLayout addrLayout;
	  private LinearLayout addrContent;
	  private LinearLayout typeContent;
	  private LinearLayout themeContent;
	  Button okButton;
	  Context context;
	  
	  /**
	   * Package-private and created empty; the show and build methods only read them, so they must
	   * be filled before showTypeList, showAddrList or showThemeList is called.
	   */
	  List themeList = new ArrayList();
	  List typeList = new ArrayList();
	  List addrList = new ArrayList();
	  
	  /**
	   * One listener per section: the main one is attached to back, search, the all-themes text
	   * and OK, and each of the others goes on the rows of its own section.
	   */
	  private View.OnClickListener mainClickListener = new ClassifyClickListener(this);
	  private View.OnClickListener typeClickListener = new ClassifyTypeClickListener(this);
	  private View.OnClickListener addrClickListener = new ClassifyAddrClickListener(this);
	  private View.OnClickListener themeClickListener = new ClassifyThemeClickListener(this);
	  private ResponseCallback categoryCallback = new ClassifyCallback(this);
	  
	  private void initViews()
	  {
	    this.backButton = ((ImageView)findViewById(R.id.iv_back));
	    this.searchLayout = ((LinearLayout)findViewById(R.id.search_by_keywork));
	    this.allThemeText = ((TextView)findViewById(R.id.theme_all));
	    this.themeLayout = ((LinearLayout)findViewById(R.id.theme_layout));
	    this.typeLayout = ((LinearLayout)findViewById(R.id.type_layout));
	    this.addrLayout = ((LinearLayout)findViewById(R.id.addr_layout));
	    this.okButton = ((Button)findViewById(R.id.btn_ok));
	    
	    this.addrContent = ((LinearLayout)findViewById(R.id.content_addr));
	    this.typeContent = ((LinearLayout)findViewById(R.id.content_type));
	    this.themeContent = ((LinearLayout)findViewById(R.id.content_theme));
	    
	    // Each section becomes VISIBLE only when its show method runs, so a section whose show
	    // method is never called stays hidden.
	    this.addrContent.setVisibility(View.GONE);
	    this.typeContent.setVisibility(View.GONE);
	    this.themeContent.setVisibility(View.GONE);
	    
	    this.backButton.setOnClickListener(this.mainClickListener);
	    this.searchLayout.setOnClickListener(this.mainClickListener);
	    this.allThemeText.setOnClickListener(this.mainClickListener);
	    this.okButton.setOnClickListener(this.mainClickListener);
	  }
	  
	  private void requestTopicCategories()
	  {
	    String url = ApiClient.getUrl("categoryList");
	    RequestParams params = new RequestParams();
	    params.put("type", "topic");
	    ApiClient.sendPost(url, 15, params, this.categoryCallback);
	  }
	  
	  private void requestGuangzhouCategories()
	  {
	    String url = ApiClient.getUrl("categoryList");
	    RequestParams params = new RequestParams();
	    params.put("type", "guangzhou");
	    ApiClient.sendPost(url, 16, params, this.categoryCallback);
	  }
	  
	  /**
	   * Asks for at most 5 themes starting at 0, the same cap that showThemeList applies when
	   * drawing.
	   */
	  private void requestThemeCategories()
	  {
	    String url = ApiClient.getUrl("categoryList");
	    RequestParams params = new RequestParams();
	    params.put("type", "theme");
	    params.put("start", 0);
	    params.put("limit", 5);
	    ApiClient.sendPost(url, 14, params, this.categoryCallback);
	  }
	  
	  final void showTypeList()
	  {
	    this.typeContent.setVisibility(View.VISIBLE);
	    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	            .showImageOnLoading(R.drawable.type_default)
	            .showImageForEmptyUri(R.drawable.type_default)
	            .showImageOnFail(R.drawable.type_default)
	            .cacheInMemory(true).cacheOnDisk(true).build();
	    // One pixel size serves as both width and height, so type images are requested square.
	    int w = getResources().getDimensionPixelOffset(R.dimen.classify_type_item_hw);
	    for (int i = 0; i < this.typeList.size(); i++)
	    {
	      // Inflating with a null parent ignores the layout root's own layout params;
	      // typeLayout.addView then gives the row default ones.
	      View view = LayoutInflater.from(this.context).inflate(R.layout.type_item, null);
	      TextView nameText = (TextView)view.findViewById(R.id.tv_name);
	      ImageView typeImage = (ImageView)view.findViewById(R.id.iv_type);
	      Member member = (Member)this.typeList.get(i);
	      nameText.setText(member.getTitle());
	      
	      String url = ImageHelper.cacheImageUrl(member.getImage(), w, w, 2);
	      ImageLoader.getInstance().displayImage(url, typeImage, displayImageOptions);
	      
	      // The row's id is its index in typeList (first row 0, second 1, ...), which is the only
	      // value on the view that identifies its Member.
	      view.setId(i);
	      view.setOnClickListener(this.typeClickListener);
	      // Rows are appended and typeLayout is not cleared first, so each call adds a full new
	      // set of rows.
	      this.typeLayout.addView(view);
	    }
	  }
	  
	  final void showAddrList()
	  {
	    this.addrContent.setVisibility(View.VISIBLE);
	    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	            .showImageOnLoading(R.drawable.type_default)
	            .showImageForEmptyUri(R.drawable.type_default)
	            .showImageOnFail(R.drawable.type_default)
	            .cacheInMemory(true).cacheOnDisk(true).build();
	    int w = getResources().getDimensionPixelOffset(R.dimen.classify_type_item_hw);
	    for (int i = 0; i < this.addrList.size(); i++)
	    {
	      View view = LayoutInflater.from(this.context).inflate(R.layout.type_item, null);
	      TextView nameText = (TextView)view.findViewById(R.id.tv_name);
	      ImageView typeImage = (ImageView)view.findViewById(R.id.iv_type);
	      Member member = (Member)this.addrList.get(i);
	      nameText.setText(member.getTitle());
	      // For the "f100" entry, a non-zero iconRes is used directly as a drawable resource. An
	      // iconRes of 0 falls back to the remote image.
	      if ((member.getId().equals("f100")) && (member.getIconRes() != 0)) {
	        typeImage.setImageResource(member.getIconRes());
	      } else {
	        String url = ImageHelper.cacheImageUrl(member.getImage(), w, w, 2);
	        ImageLoader.getInstance().displayImage(url, typeImage, displayImageOptions);
	      }
	      // As in showTypeList, the row id is the item's index, here in addrList.
	      view.setId(i);
	      view.setOnClickListener(this.addrClickListener);
	      this.addrLayout.addView(view);
	    }
	  }
	  
	  final void showThemeList()
	  {
	    this.themeContent.setVisibility(View.VISIBLE);
	    // Theme images are requested at 230 by 90 dp converted to pixels, and are drawn with
	    // corners rounded by 3 dp.
	    int w = MiscUtils.dpToPx(this.context, 230.0F);
	    int h = MiscUtils.dpToPx(this.context, 90.0F);
	    
	    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
	            .cacheInMemory(true).cacheOnDisk(true)
	            .displayer(new RoundedBitmapDisplayer(MiscUtils.dpToPx(this.context, 3.0F))).build();
	    
	    // At most five rows: with 8 themes, 5 are shown; with 3, all 3 are shown.
	    int count = Math.min(5, this.themeList.size());
	    for (int i = 0; i < count; i++)
	    {
	      View view = LayoutInflater.from(this.context).inflate(R.layout.theme_item1, null);
	      TextView nameText = (TextView)view.findViewById(R.id.tv_theme_name);
	      ImageView themeImage = (ImageView)view.findViewById(R.id.iv_theme);
	      Member member = (Member)this.themeList.get(i);
	      nameText.setText(member.getTitle());
	      
	      String url = ImageHelper.cacheImageUrl(member.getImage(), w, h, 2);
	      // The local icon is set before the remote load starts; these options set no loading,
	      // empty or failure image, unlike the type and address rows.
	      themeImage.setImageResource(member.getIconRes());
	      ImageLoader.getInstance().displayImage(url, themeImage, displayImageOptions);
	      
	      view.setId(i);
	      view.setOnClickListener(this.themeClickListener);
	      this.themeLayout.addView(view);
	    }
	  }
	  
	  /**
	   * Shows OK as soon as any type or address member is checked, returning early; theme members
	   * are not looked at. With nothing checked, or with both lists empty as in onCreate, OK
	   * becomes INVISIBLE, which still keeps its space in the layout.
	   */
	  final void updateOkButton()
	  {
	    for (int i = 0; i < this.typeList.size(); i++)
	    {
	      Member member = (Member)this.typeList.get(i);
	      if (member.isChecked())
	      {
	        this.okButton.setVisibility(View.VISIBLE);
	        return;
	      }
	    }
	    for (int i = 0; i < this.addrList.size(); i++)
	    {
	      Member member = (Member)this.addrList.get(i);
	      if (member.isChecked())
	      {
	        this.okButton.setVisibility(View.VISIBLE);
	        return;
	      }
	    }
	    this.okButton.setVisibility(View.INVISIBLE);
	  }
	  
	  /**
	   * Joins the titles of checked types: ids with ",", names with ".". For checked titles "a" and
	   * "b", ids is "a,b" and names is "a.b". With none checked, both are "".
	   */
	  final Map buildTypeParams()
	  {
	    Map params = new HashMap();
	    String names = "";
	    String ids = "";
	    for (int i = 0; i < this.typeList.size(); i++)
	    {
	      Member member = (Member)this.typeList.get(i);
	      if (member.isChecked())
	      {
	        // ids and names always grow together in this loop, so testing ids alone decides the
	        // separator for both.
	        if (!ids.equals(""))
	        {
	          ids = ids + ",";
	          names = names + ".";
	        }
	        ids = ids + member.getTitle();
	        names = names + member.getTitle();
	      }
	    }
	    params.put("names", names);
	    params.put("ids", ids);
	    return params;
	  }
	  
	  /**
	   * The checked "f100" entry sets nearby to "true" and is left out of ids but kept in names.
	   * For checked titles N (f100), x and y, the result is ids "x,y", names "N.x.y", nearby
	   * "true".
	   */
	  final Map buildAddrParams()
	  {
	    Map params = new HashMap();
	    String names = "";
	    String ids = "";
	    String nearby = "false";
	    for (int i = 0; i < this.addrList.size(); i++)
	    {
	      Member member = (Member)this.addrList.get(i);
	      if (member.isChecked())
	      {
	        if (member.getId().equals("f100")) {
	          nearby = "true";
	        } else {
	          if (!ids.equals("")) {
	            ids = ids + ",";
	          }
	          ids = ids + member.getTitle();
	        }
	        // names has its own emptiness test because ids stays empty for the "f100" entry; with
	        // only "f100" (title N) checked, the result is ids "", names "N", nearby "true".
	        if (!names.equals("")) {
	          names = names + ".";
	        }
	        names = names + member.getTitle();
	      }
	    }
	    params.put("names", names);
	    params.put("ids", ids);
	    params.put("nearby", nearby);
	    return params;
	  }
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.classify_layout);
	    // Must be set before any show method runs, since they pass context to LayoutInflater and
	    // dpToPx.
	    this.context = this;
	    
	    initViews();
	    
	    // Runs while both lists are still empty, so the OK button starts INVISIBLE.
	    updateOkButton();
	    
	    // The three posts share categoryCallback and differ only in their type value and request
	    // code (14, 16, 15).
	    requestThemeCategories();
	    requestGuangzhouCategories();
	    requestTopicCategories();
	  }
}
