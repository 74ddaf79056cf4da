/*
 * Turns province, city and district names into the numeric ids held by AddressDbManager. Provinces
 * are looked up by name in a single table. Cities and districts are looked up only among the
 * children of the given parent name. Each lookup returns -1 on failure. Each method also stores
 * its last successful id in a field.
 */
package com.zx.cwotc.util;

import android.content.Context;

import com.zx.cwotc.db.AddressDbManager;

/**
 * 将行政区划名字解析成对应id
 * 
 * 
 */
public class AddressIdResolver {
	/**
	 * Obtained once in the constructor from the AddressDbManager singleton and shared by all three
	 * lookups.
	 */
	private AddressDbManager addressCache;
	private Context context;
	/**
	 * Last successfully resolved ids, with -1 until a lookup succeeds; a failed lookup leaves the
	 * previous value in place.
	 */
	private int provinceId = -1;
	private int cityId = -1;
	private int districtId = -1;

	public AddressIdResolver(Context context) {
		this.context = context;
		addressCache = AddressDbManager.getInstance(context);
	}

	/**
	 * 将省份名字解析为省份id
	 * 
	 * @param provinceName
	 *            省份名字
	 * @return provinceId 如省份名字解析成功,返回该省份对应的id,失败返回-1
	 */
	public int getProvinceId(String provinceName) {
        if (provinceName != null && !"".equals(provinceName)) {
            // Name-to-id map for the whole province table; ids are stored as strings.
            String provinceIds = addressCache.getIdMap("SYS_PROVINCE").get(provinceName);

            if (provinceIds != null && !"".equals(provinceIds)) {
                AppLog.debug("GetAddressId","provinceAddress---------------"+provinceIds);
                // Integer.parseInt throws NumberFormatException if the stored id is not numeric;
                // that exception is not caught here.
                provinceId = Integer.parseInt(provinceIds);
                return provinceId;
            }
        }
		return -1;
	}

	/**
	 * 将城市名字解析为城市id
	 * 
	 * @param cityName
	 *            城市名字
	 * @param provinceName
	 *            所属省份名字
	 * @return cityId 如城市名字解析成功,返回该城市对应的id,失败返回-1
	 */
	public int getCityId(String cityName, String provinceName) {
        if (cityName != null && !"".equals(cityName)) {
            // Only cities whose parent is provinceName are searched, so a city name that exists
            // under several provinces resolves within the given province.
            String cityIds = addressCache.queryByParent("SYS_CITY", provinceName).get(cityName);
            if (cityIds != null && !"".equals(cityIds)) {
                cityId = Integer.parseInt(cityIds);
                AppLog.debug("GetAddressId","cityAddres---------------"+cityIds);
                return cityId;
            }
        }
		return -1;
	}

	/**
	 * 将行政区划名字解析为行政区划id
	 * 
	 * @param districtName
	 *            行政区划名字
	 * @param cityName
	 *            所属城市名字
	 * @return districtId 如行政区划名字解析成功,返回该行政区划对应的id,失败返回-1
	 */
	public int getDistrictId(String districtName, String cityName) {
        if (districtName != null && !"".equals(districtName)) {
            // The search is scoped to districts under cityName; a null or wrong city name yields
            // -1 unless the parent query itself fails.
            String distIds = addressCache.queryByParent("SYS_DISTRICT", cityName).get(districtName);
            if (distIds != null && !"".equals(distIds)) {
                districtId = Integer.parseInt(distIds);
                return districtId;
            }
        }
		return -1;
	}
}
