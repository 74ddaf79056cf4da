/*
 * Not an SDK class: the small place tables the Baidu map and location stand-ins answer from
 * (see README.md). Coordinates are bd09ll degrees.
 */
package com.baidu.stub;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Places {

	/** 城市表: city|province|district of the centre|latitude|longitude. The first row is the default position. */
	private static final String[] CITIES = {
		"北京市|北京市|东城区|39.915|116.404",
		"上海市|上海市|黄浦区|31.236|121.480",
		"天津市|天津市|和平区|39.125|117.201",
		"重庆市|重庆市|渝中区|29.563|106.557",
		"广州市|广东省|越秀区|23.135|113.271",
		"深圳市|广东省|福田区|22.547|114.066",
		"成都市|四川省|锦江区|30.660|104.072",
		"武汉市|湖北省|江岸区|30.598|114.312",
		"杭州市|浙江省|上城区|30.280|120.162",
		"南京市|江苏省|玄武区|32.064|118.803",
		"西安市|陕西省|新城区|34.270|108.954",
		"郑州市|河南省|金水区|34.753|113.672",
		"长沙市|湖南省|芙蓉区|28.201|112.945",
		"沈阳市|辽宁省|和平区|41.811|123.438",
		"济南市|山东省|历下区|36.672|117.007",
	};

	/** 兴趣点表: name|address|phone (empty: none)|latitude|longitude. */
	public static final String[] POIS = {
		"东单加油站|北京市东城区东单北大街|010-65100001|39.918|116.418",
		"建国门加油站|北京市东城区建国门内大街|010-65100002|39.908|116.432",
		"西单加油站|北京市西城区西单北大街|010-66100003|39.912|116.374",
		"安定门加油站|北京市东城区安定门外大街|010-64100004|39.949|116.410",
		"天坛加油站|北京市东城区天坛东路|010-67100005|39.879|116.420",
		"月坛加油站|北京市西城区月坛南街|010-68100006|39.913|116.350",
		"朝阳门加油站|北京市东城区朝阳门北大街|010-65100007|39.927|116.435",
		"德胜门加油站|北京市西城区德胜门外大街|010-62100008|39.950|116.378",
		"广渠门加油站|北京市东城区广渠门内大街|010-67100009|39.893|116.440",
		"宣武门加油站|北京市西城区宣武门外大街|010-63100010|39.895|116.376",
		"鼓楼加油站|北京市西城区鼓楼西大街|010-64100011|39.942|116.395",
		"东城汽车修理厂|北京市东城区东四北大街|010-64200012|39.925|116.425",
		"西城汽车修理厂|北京市西城区阜成门内大街|010-66200013|39.905|116.365",
		"丰台汽车修理厂|北京市丰台区永定门外大街|010-67200014|39.876|116.395",
		"王府井停车场|北京市东城区王府井大街|010-65300015|39.914|116.412",
		"前门停车场|北京市东城区前门大街|010-67300016|39.899|116.398",
		"北海停车场|北京市西城区文津街|010-66300017|39.926|116.390",
		"东直门停车场|北京市东城区东直门南大街||39.940|116.432",
		"工商银行东单支行|北京市东城区东单北大街|010-65400018|39.916|116.419",
		"建设银行西单支行|北京市西城区西单北大街|010-66400019|39.909|116.372",
		"农业银行崇文门支行|北京市东城区崇文门外大街|010-67400020|39.901|116.417",
		"人民广场加油站|上海市黄浦区西藏中路|021-63100021|31.232|121.476",
		"外滩停车场|上海市黄浦区中山东一路|021-63300022|31.240|121.491",
	};

	private Places() {
	}

	/** Splits a table row into its fields. */
	public static String[] row(String line) {
		return line.split("\\|");
	}

	public static LatLng position(String[] row) {
		return new LatLng(Double.parseDouble(row[3]), Double.parseDouble(row[4]));
	}

	/** The default device position: the centre of the first city. */
	public static LatLng defaultPosition() {
		return position(row(CITIES[0]));
	}

	/** The city row nearest to the point. */
	public static String[] nearestCity(LatLng point) {
		String[] best = null;
		double bestDistance = Double.MAX_VALUE;
		for (String line : CITIES) {
			String[] city = row(line);
			double d = DistanceUtil.getDistance(point, position(city));
			if (d < bestDistance) {
				bestDistance = d;
				best = city;
			}
		}
		return best;
	}

	/** The city row of that name, with or without its trailing "市"; null if none. */
	public static String[] city(String name) {
		if (name == null) {
			return null;
		}
		String key = name.trim().replaceAll("市$", "");
		for (String line : CITIES) {
			String[] city = row(line);
			if (city[0].replaceAll("市$", "").equals(key)) {
				return city;
			}
		}
		return null;
	}

	/** The street-less address of a city row: province (when not the city itself), city, district. */
	public static String address(String[] city) {
		return (city[1].equals(city[0]) ? "" : city[1]) + city[0] + city[2];
	}
}
