/*
 * 全局工具类：登录后的公司/用户状态、网关设置、单据状态常量，以及日期、格式校验、
 * ImageLoader 初始化和省市县数据（assets/region.xml）的解析。
 */
package com.ss.wisdom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;

import com.daltavio.api.entity.City;
import com.daltavio.api.entity.District;
import com.daltavio.api.entity.Message_Center;
import com.daltavio.api.entity.Province;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class SanShangUtil {

	// ---------------- 网关设置 ----------------
	/** 网关地址，取自系统属性 wisdom.gateway，缺省为代码中的网关地址 */
	public static String serviceUrl = System.getProperty("wisdom.gateway",
			"http://203.0.113.10/heimaapi/api.php");
	public static String appkey = "wisdom_app";
	public static String secretKey = "wisdom_secret";
	/** 图片、文件地址的前缀：网关主机根地址，如 http://host:port/ */
	public static String imgUrl = hostRoot(serviceUrl);
	/** 网关上传后返回的图片路径都在此目录下（如 upload/12.jpg），用来区分单号是文字还是图片 */
	public static String IMGURL = "upload/";
	/** 新版安装包的下载地址 */
	public static String download_Url = imgUrl + "SanShang_Wisdom.apk";

	// ---------------- 单据状态 ----------------
	/** 发货/退货单：确认中（等待对方确认） */
	public static final int FD_GOODSINCONFIRMED = 0;
	/** 发货/退货单：双方已确认 */
	public static final int FD_GOODSCONFIRMED = 1;
	/** 发货/退货单：对方已拒绝 */
	public static final int FD_GOODSREJECT = -1;
	/** 付款单：确认中 */
	public static final int FD_PAYINCONFIRMED = 0;
	/** 付款单：已确认 */
	public static final int FD_PAYCONFIRMED = 1;
	/** 付款单：已拒绝 */
	public static final int FD_PAYREJECT = -1;

	/** 每页条数 */
	public static int pageNumb = 10;

	// ---------------- 登录状态 ----------------
	public static int companyid = 0;
	public static int userid = 0;
	/** 未登录时为 "" */
	public static String sessionKey = "";
	public static String companyName = "";
	public static String username = "";
	public static String userphone = "";
	public static String address = "";
	public static String province_name = "";
	public static String city_name = "";
	public static String district_name = "";
	/** 省、市、区id，-1 表示未选择 */
	public static int provinceid = -1;
	public static int cityid = -1;
	public static int districtid = -1;
	/** 公司logo路径 */
	public static String head_url = "";
	public static String email = "";
	public static String idNumber = "";
	public static String regist_mobile = "";
	/** 本次登录的密码，只留在内存里（完善公司信息后用它重新登录） */
	public static String password = "";
	/** 极光推送注册id，未注册时为 "" */
	public static String push_registid = "";
	/** 是否体验号 */
	public static boolean IS_EXPRENCE = false;
	/** 消息中心列表 */
	public static List<Message_Center> msglist = null;
	/** 省份列表（登录时读取） */
	public static List<Province> provincelist = null;
	/** 删除图片时所在的页面 */
	public static String delete_photo_type = "";

	// ---------------- 分享 ----------------
	public static String Share_Title = "";
	public static String Share_Content = "";
	public static String Share_Img_Path = "";
	public static String Share_DownUrl = "";

	/** 省市县数据文件（assets） */
	private static final String REGION_FILE = "region.xml";

	/** http://host:port/path → http://host:port/ */
	private static String hostRoot(String url) {
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		int slash = url.indexOf('/', start);
		return (slash < 0 ? url : url.substring(0, slash)) + "/";
	}

	// ---------------- 日期 ----------------
	/** "yyyy-MM-dd"（月、日可不补零）转日期，格式不对返回 null */
	public static Date toDate(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** "yyyy-MM-dd HH:mm" 转日期，格式不对返回 null */
	public static Date toDateAllTime(String str) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 日期转 "yyyy-MM-dd" */
	public static String dateToString(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** 日期转 "yyyy-MM-dd HH:mm" */
	public static String dateToStringAll(Date date) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	// ---------------- 格式校验 ----------------
	/** 手机号：1 开头的 11 位数字 */
	public static boolean isCellphone(String str) {
		return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	public static boolean isEmail(String str) {
		return str != null
				&& Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/** 电话：手机、带或不带区号的座机（可带分机）、400/800 号码、95 开头的五位服务号（如物流的 95338、95311） */
	public static boolean isPhoneNumberValid(String str) {
		return str != null
				&& Pattern.matches("^(1[3-9]\\d{9}"
						+ "|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?"
						+ "|[48]00-?\\d{3}-?\\d{4}|95\\d{3})$", str);
	}

	// ---------------- 图片加载 ----------------
	/** 初始化 ImageLoader（只初始化一次） */
	public static void configImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context.getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
	}

	// ---------------- 省市县 ----------------
	/** 全部省份 */
	public static List<Province> parserProvinceXml(Context context) {
		List<Province> list = new ArrayList<Province>();
		try {
			InputStream in = context.getAssets().open(REGION_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type == XmlPullParser.START_TAG
							&& "province".equals(parser.getName())) {
						Province province = new Province();
						province.setProvinceid(Integer.parseInt(parser
								.getAttributeValue(null, "id")));
						province.setProvince_name(parser.getAttributeValue(
								null, "name"));
						list.add(province);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 某省份下的城市 */
	public static List<City> parserCityXml(Context context, int provinceid) {
		List<City> list = new ArrayList<City>();
		try {
			InputStream in = context.getAssets().open(REGION_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				int currentProvince = -1;
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					if ("province".equals(parser.getName())) {
						currentProvince = Integer.parseInt(parser
								.getAttributeValue(null, "id"));
					} else if ("city".equals(parser.getName())
							&& currentProvince == provinceid) {
						City city = new City();
						city.setCityid(Integer.parseInt(parser
								.getAttributeValue(null, "id")));
						city.setCity_name(parser.getAttributeValue(null, "name"));
						list.add(city);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 某城市下的区县 */
	public static List<District> parserDistrictXml(Context context, int cityid) {
		List<District> list = new ArrayList<District>();
		try {
			InputStream in = context.getAssets().open(REGION_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				int currentCity = -1;
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					if ("city".equals(parser.getName())) {
						currentCity = Integer.parseInt(parser
								.getAttributeValue(null, "id"));
					} else if ("district".equals(parser.getName())
							&& currentCity == cityid) {
						District district = new District();
						district.setDistrictid(Integer.parseInt(parser
								.getAttributeValue(null, "id")));
						district.setDistrict_name(parser.getAttributeValue(
								null, "name"));
						list.add(district);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
