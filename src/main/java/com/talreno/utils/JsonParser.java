/*
 * Static parsers turn server JSON responses into model objects: a Result status, Profile fields,
 * Goods list items, Product details, Banner system info, Member categories, and name maps for tag
 * and suggestion lists. Fields are read with optString, optInt and optDouble, so a missing key
 * gives "", 0 or NaN instead of an error. Where a method needs a top-level array or object, its
 * absence makes the method return null, or, for parseTimeline, append nothing more. Relative image
 * paths from the server get the API base prefixed. Calls share no state; only parseTimeline and
 * parseUserProfile change objects the caller passes in.
 */
package com.talreno.utils;

import com.talreno.model.Banner;
import com.talreno.model.Goods;
import com.talreno.model.Member;
import com.talreno.model.Product;
import com.talreno.model.Profile;
import com.talreno.model.Result;
import com.talreno.model.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Accepts either a JSON object or a bare status word. JSON succeeds only when "return" equals
     * "SUCCESS" exactly; otherwise "reason" becomes the message. Text that is not JSON succeeds
     * when it reads "success" after trimming and ignoring case, as " Success " does; otherwise it
     * fails with an empty message.
     */
    public static Result parseResult(String response) {
        JSONObject result = null;
        Result request = new Result();
        try {
            result = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result != null) {
            String success = result.optString("return");
            if (success.equals("SUCCESS")) {
                request.setSuccess(true);
            } else {
                request.setSuccess(false);
                request.setMessage(result.optString("reason"));
            }
        } else {
            if (response.trim().equalsIgnoreCase("SUCCESS")) {
                request.setSuccess(true);
            } else {
                request.setSuccess(false);
                request.setMessage("");
            }
        }
        return request;
    }

    /**
     * Fills the passed Profile in place and reports status through the returned Result. When the
     * response is not JSON, the Result is returned just as constructed and user is untouched. When
     * "return" is not "SUCCESS", only the Result changes, taking the failure and "reason".
     */
    public static Result parseUserProfile(String response, Profile user) {
        JSONObject object = null;
        Result result = new Result();
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        String success = object.optString("return");
        if (success.equals("SUCCESS")) {
            result.setSuccess(true);
            user.setUid(object.optString("uid"));
            user.setNickname(object.optString("nickname"));
            user.setAvatar(object.optString("avatar"));
            user.setSex(object.optString("sex"));
            // The birthday is read from the key spelled "brithday"; a response without that key
            // leaves it "".
            user.setBirthday(object.optString("brithday"));
            user.setCountry(object.optString("country"));
            user.setCity(object.optString("city"));
            user.setEmail(object.optString("email"));
            user.setQianming(object.optString("signature"));
            // An empty or missing "theme" falls back to a fixed default image path, the same one
            // parsePublishDetail uses for products and visitors.
            String bio = object.optString("theme");
            if (StringUtils.isEmpty(bio)) {
                user.setTheme("/upload/images/u67767564/2015042405565630.png");
            } else {
                user.setTheme(bio);
            }
            String mobile = object.optString("mobile");
            // The literal "none" means no mobile number and is stored as "".
            if (mobile.equals("none")) {
                mobile = "";
            }
            user.setMobile(mobile);

        } else {
            result.setSuccess(false);
            result.setMessage(object.optString("reason"));
        }
        return result;
    }

    /**
     * Appends to data and tags in place. previous is the date of the item before this page. Each
     * item whose day differs from the one before it starts a new day: it gets newDay true and a
     * Tag.
     */
    public static void parseTimeline(String response, Date previous, int num, List data, List tags) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // getJSONArray throws when "publish" is missing or not an array, and the catch below
            // then leaves data and tags unchanged. A failure on a later entry keeps the items
            // already appended.
            JSONArray timelines = object.getJSONArray("publish");
            for (int i = 0; i < timelines.length(); i++) {
                JSONObject timeline = timelines.getJSONObject(i);
                Goods item = new Goods();
                item.setPublishId(timeline.optString("publishid"));
                item.setTitle(timeline.optString("title"));
                item.setLocation(timeline.optString("location"));
                item.setFavouriteCount(timeline.optInt("num_favourite"));
                item.setType(timeline.optInt("type"));
                item.setUid(timeline.optString("uid"));
                item.setAvatar(timeline.optString("avatar"));
                item.setNickname(timeline.optString("nickname"));
                item.setSex(timeline.optString("sex"));
                item.setSignature(timeline.optString("signature"));
                item.setContentType(timeline.optInt("xk_content_type"));
                item.setRegion(timeline.optString("region"));
                item.setNotice(timeline.optString("notice"));
                // Only an is_favourite of 1 marks a favourite; 0, a missing key or any other
                // number gives false.
                if (timeline.optInt("is_favourite") == 1) {
                    item.setFavourite(true);
                } else {
                    item.setFavourite(false);
                }
                item.setCreateTime(timeline.optString("creat_time"));
                // If parseDate gives null, week, day and month stay "" for any tag made from this
                // item.
                Date current = DateUtils.parseDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");

                String week = "";
                String day = "";
                String month = "";
                // same is the value setNewDay receives: true when this item starts a new day,
                // false when it shares the day of the item before it.
                boolean same = true;

                if (current != null) {
                    week = DateUtils.getWeekdayName(current);
                    day = current.getDate() + "";
                    // getMonth is zero-based, so a March date gives 2 and month becomes "3".
                    // getDate is already the day of the month, 1 to 31.
                    month = (current.getMonth() + 1) + "";
                }
                if (DateUtils.isSameDay(previous, current)) {
                    same = false;
                } else {
                    same = true;
                    Tag tag = new Tag();
                    // With num = 20 and i = 3 the tag gets dataPosition 23. That is the item's
                    // position in data when num is the count of items already there.
                    tag.dataPosition = num + i;
                    tag.setWeek(week);
                    tag.setDay(day);
                    tag.setMonth(month);
                    tags.add(tag);
                }
                item.setNewDay(same);
                // Only the local reference moves to this item for the next comparison. The
                // caller's variable keeps its value, so for the next page the caller must supply
                // the last item's date itself.
                previous = current;
                // "images" is a JSON string whose "uploads" array supplies the image URL from its
                // first entry. If it does not parse, or lacks "uploads", the raw string is
                // prefixed with the API base instead.
                String images = timeline.optString("images");
                if (StringUtils.isEmpty(images)) {
                    item.setImageUrl(null);
                } else {
                    JSONObject object1 = null;
                    try {
                        object1 = new JSONObject(images);
                        JSONArray array = object1.optJSONArray("uploads");
                        if (array.length() == 0) {
                            item.setImageUrl(null);
                        } else {
                            // Only the first upload is used: uploads ["/upload/a.jpg",
                            // "/upload/b.jpg"] give the API base followed by "/upload/a.jpg".
                            item.setImageUrl("http://dev2.server.example/api" + array.getString(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setImageUrl("http://dev2.server.example/api" + timeline.optString("images"));
                    }
                }
                data.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the response is not JSON or has no "publish" array; an empty one gives an
     * empty list.
     * Items are mapped as in parseTimeline, but with "distance" as the date and no day tags.
     */
    public static List parsePublishes(String response) {
        JSONObject object = null;
        List list = null;
        try {
            object = new JSONObject(response);
            JSONArray array = object.getJSONArray("publish");
            // The list is created only after "publish" is found, and the catch below resets it to
            // null. A bad entry anywhere therefore discards the items already parsed, unlike in
            // parseTimeline.
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject publish = array.getJSONObject(i);
                Goods item = new Goods();
                item.setPublishId(publish.optString("publishid"));
                item.setTitle(publish.optString("title"));
                item.setLocation(publish.optString("location"));
                item.setFavouriteCount(publish.optInt("num_favourite"));
                item.setType(publish.optInt("type"));
                item.setUid(publish.optString("uid"));
                item.setAvatar(publish.optString("avatar"));
                item.setNickname(publish.optString("nickname"));
                item.setSex(publish.optString("sex"));
                item.setSignature(publish.optString("signature"));
                item.setContentType(publish.optInt("xk_content_type"));
                // distance is kept as the server's string, without parsing.
                item.setDistance(publish.optString("distance"));
                item.setRegion(publish.optString("region"));
                item.setNotice(publish.optString("notice"));
                if (publish.optInt("is_favourite") == 1) {
                    item.setFavourite(true);
                } else {
                    item.setFavourite(false);
                }
                // creat_time is stored as text only; newDay is never set here, so it keeps
                // whatever value Goods starts with.
                item.setCreateTime(publish.optString("creat_time"));

                String images = publish.optString("images");
                if (StringUtils.isEmpty(images)) {
                    item.setImageUrl(null);
                } else {
                    JSONObject object1 = null;
                    try {
                        object1 = new JSONObject(images);
                        JSONArray array1 = object1.optJSONArray("uploads");
                        if (array1.length() == 0) {
                            item.setImageUrl(null);
                        } else {
                            item.setImageUrl("http://dev2.server.example/api" + array1.getString(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        item.setImageUrl("http://dev2.server.example/api" + publish.optString("images"));
                    }
                }
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Maps each entry of the "category" array to a Member with id, title and image as given; the
     * image gets no prefix. Returns null when the response is not JSON, lacks the array, or holds
     * an entry that is not an object. An empty array gives an empty list.
     */
    public static List parseCategories(String response) {
        JSONObject object = null;
        List list = null;
        try {
            object = new JSONObject(response);
            JSONArray array = object.getJSONArray("category");
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject cate = array.getJSONObject(i);
                Member item = new Member();
                item.setId(cate.optString("id"));
                item.setTitle(cate.optString("title"));
                item.setImage(cate.optString("image"));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Builds one Product from a detail response. Returns null when the text is not JSON or
     * "return" is anything but "SUCCESS". The inner try blocks stop a bad "visit" or "images"
     * entry from discarding the whole item.
     */
    public static Product parsePublishDetail(String response) {
        JSONObject object = null;
        Product item = null;
        try {
            object = new JSONObject(response);
            String success = object.optString("return");
            if (!success.equals("SUCCESS")) {
                return null;
            }
            item = new Product();
            item.setAvatar(object.optString("avatar"));

            // sale holds the "xk_dazhon_rate" value and view holds the "xk_meituan_rate" value.
            int sale = object.optInt("xk_dazhon_rate");
            int view = object.optInt("xk_meituan_rate");
            // A rate of -1 means no rating: dazhongRate is set to 0 and dazhongRated 0 flags it
            // absent. Any other value sets dazhongRated 1. meituanRate and meituanRated below
            // follow the same rule.
            if (sale == -1) {
                item.setDazhongRate(0);
                item.setDazhongRated(0);
            } else {
                item.setDazhongRate(sale);
                item.setDazhongRated(1);
            }

            if (view == -1) {
                item.setMeituanRate(0);
                item.setMeituanRated(0);
            } else {
                item.setMeituanRate(view);
                item.setMeituanRated(1);
            }
            item.setDazhongCount(object.optInt("xk_dazhon_num"));
            item.setMeituanCount(object.optInt("xk_meituan_num"));
            item.setHotRate(object.optInt("xk_hot_rate"));
            // The server's "location" goes to region and "notice" goes to shopName, not to fields
            // of the same name.
            item.setRegion(object.optString("location"));
            item.setNickname(object.optString("nickname"));
            item.setAverageCost(object.optInt("xk_average_cost"));
            item.setPhone(object.optString("phone"));
            item.setPublishId(object.optString("publishid"));
            item.setShopName(object.optString("notice"));
            item.setTitle(object.optString("title"));
            item.setType(object.optInt("type"));
            item.setUid(object.optString("uid"));
            item.setSignature(object.optString("signature"));
            // sex is trimmed here but not in the other parsers.
            item.setSex(object.optString("sex").trim());
            item.setDazhongLink(object.optString("xk_dazhon_link"));
            item.setMeituanLink(object.optString("xk_meituan_link"));
            // optDouble gives NaN for a missing or non-numeric coordinate, so such a value reaches
            // the Product as NaN.
            item.setLatitude(object.optDouble("xk_latitude"));
            item.setLongitude(object.optDouble("xk_longitude"));
            item.setContentType(object.optInt("xk_content_type"));
            item.setPublishTheme(object.optString("publishtheme"));
            item.setUserLevel(object.optInt("userlevel"));

            // A description of "<title>Hi</title>Body" yields contentTitle "Hi" and description
            // "Body"; 7 and 8 are the lengths of "<title>" and "</title>". Without both tags, the
            // whole text is the description and contentTitle is "".
            String detail = object.optString("description");
            boolean f = detail.startsWith("<title>");
            String remark, remarks;
            int ch;

            ch = detail.indexOf("</title>");
            if (f && ch != -1) {
                // ch is at least 7, because "</title>" cannot start inside the leading "<title>",
                // so this substring never runs backwards. indexOf finds the first "</title>", so
                // any later one stays in the description.
                remark = detail.substring(7, ch);
                ch += 8;
                remarks = detail.substring(ch, detail.length());

                item.setDescription(remarks);
                item.setContentTitle(remark);

            } else {
                remarks = detail;
                item.setDescription(remarks);
                item.setContentTitle("");
            }
            if (object.optInt("is_favourite") == 1) {
                item.setFavorite(true);
            } else {
                item.setFavorite(false);
            }
            item.setServiceTime(object.optString("xk_service_time"));
            item.setOriginalLink(object.optString("xk_original_link"));
            item.setOriginalSource(object.optString("xk_original_source"));
            if (! StringUtils.isEmpty(item.getOriginalLink())) {
                item.setLevel(0);
            } else {
                item.setLevel(1);
            }
            String bio = object.optString("theme");
            if (StringUtils.isEmpty(bio)) {
                item.setTheme("/upload/images/u67767564/2015042405565630.png");
            } else {
                item.setTheme(bio);
            }
            JSONArray vs = null;
            try {
                vs = object.optJSONArray("visit");
                // Visitors is set only when "visit" has entries; otherwise it keeps Product's
                // default.
                if (vs != null && vs.length() != 0) {
                    List list = new ArrayList();
                    for (int i = 0; i < vs.length(); i++) {
                        JSONObject image = vs.getJSONObject(i);
                        Profile img = new Profile();
                        img.setUid(image.optString("uid"));
                        img.setAvatar(image.optString("avatar"));
                        img.setNickname(image.optString("nickname"));
                        img.setSex(image.optString("sex"));
                        img.setQianming(image.optString("signature"));
                        // Each visitor's level comes from its own "level" int, while the product's
                        // level is set above from the original link.
                        img.setLevel(image.optInt("level"));
                        String theme = image.optString("theme");
                        if (StringUtils.isEmpty(theme)) {
                            img.setTheme("/upload/images/u67767564/2015042405565630.png");
                        } else {
                            img.setTheme(theme);
                        }
                        list.add(img);
                    }
                    // setVisitors runs only after the loop, so a bad entry skips visitors entirely
                    // rather than leaving a partial list.
                    item.setVisitors(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // vx takes the image of the entry whose text is "location"; if several entries match,
            // the last one wins.
            String vx = "";
            // Content order is the description first, then for each image entry its prefixed image
            // URL followed by its text, skipping empty ones.
            List tags = new ArrayList();
            // remarks is the description after any title split, so the title text never enters
            // contents.
            if (!StringUtils.isEmpty(remarks)) {
                tags.add(remarks);
            }
            vs = null;
            try {
                vs = object.optJSONArray("images");
                if (vs != null && vs.length() != 0) {
                    for (int i = 0; i < vs.length(); i++) {
                        JSONObject image = vs.getJSONObject(i);
                        String img = image.optString("image");
                        String info = image.optString("text");
                        // an entry whose text is "location" supplies the location image
                        if (info != null && info.equals("location")) {
                            // The location image path is kept as given, without the API base that
                            // content images get, and its text is not added to contents.
                            vx = img;
                            continue;
                        }
                        // An entry may add its image, its text, both or neither. For example,
                        // {image:"/p.jpg", text:"Nice"} adds the prefixed URL and then "Nice",
                        // while {text:"Hi"} adds only "Hi".
                        if (!StringUtils.isEmpty(img)) {
                            tags.add("http://dev2.server.example/api" + img);
                        }
                        if (!StringUtils.isEmpty(info)) {
                            tags.add(info);
                        }
                    }
                }
            } catch (JSONException e) {
                // Entries read before a bad one stay in tags, because tags is filled as the loop
                // goes.
                e.printStackTrace();
            }

            // locationImage stays "" when no "location" entry exists.
            item.setContents(tags);
            if (vx != null) {
                item.setLocationImage(vx);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }

    /**
     * Reads appid, link, notice and version from the "system" object into a Banner. Any exception,
     * including a response that is not JSON or one with no "system" object, gives null, and unlike
     * the other parsers nothing is printed.
     */
    public static Banner parseSystemInfo(String response) {
        JSONObject object = null;
        Banner item = null;
        JSONObject tag = null;
        try {
            object = new JSONObject(response);
            tag = object.getJSONObject("system");
            item = new Banner();
            item.setAppId(tag.optString("appid"));
            item.setLink(tag.optString("link"));
            item.setNotice(tag.optString("notice"));
            item.setVersion(tag.optString("version"));
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    /**
     * Wraps each string of the "popular" array in a map with the single key "name", so
     * ["tea","noodles"] gives [{name=tea}, {name=noodles}]. Returns null when the response is not
     * JSON, lacks the array, or has an entry that cannot be read as a string.
     */
    public static List parsePopularTags(String response) {
        JSONObject object = null;
        List list = null;
        try {
            object = new JSONObject(response);
            JSONArray array = object.getJSONArray("popular");
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                String text = array.getString(i);
                Map<String, Object> item = new HashMap();
                item.put("name", text);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Has the same shape as parsePopularTags but reads the "suggest" array; each string becomes a
     * map whose "name" key holds it, and any JSONException gives null.
     */
    public static List parseSuggestions(String response) {
        JSONObject object = null;
        List list = null;
        try {
            object = new JSONObject(response);
            JSONArray array = object.getJSONArray("suggest");
            list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                String text = array.getString(i);
                Map<String, Object> item = new HashMap();
                item.put("name", text);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
