/*
 * Shows one project's details, read from a serialized `Project` passed in the intent extra "data".
 * Single fields are copied to their text views. Stored numeric codes, single or comma-separated,
 * are turned into Chinese labels by using each code as an index into the label arrays. Each
 * floor-range row is revealed only when its upper floor is positive. Page pauses and resumes are
 * reported to `StatService`.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.acty_projectinformation)
public class ProjectInfrmationActy extends BaseActivity {

	/**
	 * Each label array is indexed by the numeric codes stored on the project: a code is parsed
	 * with `Integer.parseInt` and used directly as the index. A non-numeric code throws
	 * `NumberFormatException`, and a number outside 0..length-1 throws
	 * `ArrayIndexOutOfBoundsException`.
	 */
	String[] energyEfficiency = { "一级", "二级", "三级", "四级", "五级" };
	String[] priceLevel = { "元级别", "十元级别", "百元级别", "千元级别", "万元级别",
			"十万元级别", "百万元级别" };
	String[] companyType = { "国营", "外资", "合资", "私营", "其他" };
	String[] buildingType = { "医院", "银行", "高档住宅", "普通住宅", "酒店宾馆", "办公建筑", "学校",
			"实验楼", "商场超市", "公共场馆", "政府机关", "工厂建筑", "其它" };
	String[] aircondType = { "单元机", "多联机", "风冷热泵", "吸收式机组", "水地源热泵", "冷冻机", "锅炉",
			"其它" };
	String[] hotwaterType = { "地源热泵", "太阳能", "空气源热泵", "电热锅炉", "燃气锅炉", "市政蒸汽",
			"其它" };
	String[] optMode = { "自管", "物业代管", "专业单位托管", "其它" };
	String[] saveMode = { "水地源热泵", "太阳能", "墙体保温", "能源监测远传", "智能化运营", "其它" };
	String[] wbMode = { "内部维保", "包清工", "包工包料", "其它" };
	/**
	 * Collects the hot-water labels in `onCreate`; it starts empty, so after one run it holds only
	 * that project's joined labels.
	 */
	private String hwstr = "";

	/**
	 * Each floor band has a row, a text view and a separating view; `onCreate` makes a band's row
	 * and separator visible only when that band's upper floor is above zero.
	 */
	@ViewInject(R.id.ll_up)
	private LinearLayout llUp;
	@ViewInject(R.id.ll_centre)
	private LinearLayout llCentre;
	@ViewInject(R.id.ll_tall)
	private LinearLayout llTall;
	@ViewInject(R.id.ll_ultrahigh)
	private LinearLayout llTrahigh;

	@ViewInject(R.id.tv_up)
	private TextView tvUp;
	@ViewInject(R.id.tv_centre)
	private TextView tvCentre;
	@ViewInject(R.id.tv_tall)
	private TextView tvTall;
	@ViewInject(R.id.tv_ultrahigh)
	private TextView tvUltrahigh;

	@ViewInject(R.id.view_up)
	private View viewUp;
	@ViewInject(R.id.view_centre)
	private View viewCentre;
	@ViewInject(R.id.view_tall)
	private View viewTall;
	@ViewInject(R.id.view_ultrahigh)
	private View viewUltrahigh;

	@ViewInject(R.id.project_name)
	private TextView project_name;

	@ViewInject(R.id.project_num)
	private TextView project_num;

	@ViewInject(R.id.develop_organize)
	private TextView develop_organize;

	@ViewInject(R.id.area_of_the_genus)
	private TextView area_of_the_genus;

	@ViewInject(R.id.detail_address)
	private TextView detail_address;

	@ViewInject(R.id.unit_type)
	private TextView unit_type;

	@ViewInject(R.id.build_type)
	private TextView build_type;

	@ViewInject(R.id.construction_area)
	private TextView construction_area;

	@ViewInject(R.id.construction_cost)
	private TextView construction_cost;

	@ViewInject(R.id.mechanical_cost)
	private TextView mechanical_cost;

	@ViewInject(R.id.air_condition)
	private TextView air_condition;

	@ViewInject(R.id.hot_water_form)
	private TextView hot_water_form;

	@ViewInject(R.id.business_form)
	private TextView business_form;

	@ViewInject(R.id.maintence_mode)
	private TextView maintence_mode;

	@ViewInject(R.id.energy_save_measures)
	private TextView energy_save_measures;

	@ViewInject(R.id.operation_data)
	private TextView operation_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle("泵站详情");
		// Callers must put a `Project` under "data"; without it, the first getter call below fails
		// on null.
		Project project = (Project) getIntent().getSerializableExtra("data");
		project_name.setText(project.getName());
		project_num.setText(project.getProjectNo());
		develop_organize.setText(project.getOwner_company());
		area_of_the_genus.setText(project.getProvince() + project.getCity());
		detail_address.setText(project.getAddress());

		// `company_type` holds one index, e.g. "2" shows "合资".
		if (!TextUtil.isEmpty(project.getCompany_type()))
			unit_type.setText(companyType[Integer.parseInt(project
					.getCompany_type())]);
		if (!TextUtil.isEmpty(project.getType())) {
			// `type` is a comma-separated index list, e.g. "0,5" builds "医院,办公建筑," and the
			// substring below drops the trailing comma to give "医院,办公建筑".
			String[] strArr = project.getType().split(",");
			String str = "";
			for (int i = 0; i < strArr.length; i++) {
				str += buildingType[Integer.parseInt(strArr[i])] + ",";
			}
			str = str.substring(0, str.length() - 1);
			build_type.setText(str);
		}

		// The amounts are rounded to whole numbers before the unit is appended, e.g. an area of
		// 12.6 shows "13万平方米".
		construction_area.setText(java.lang.Math.round(project.getArea())
				+ "万平方米");
		construction_cost
				.setText(java.lang.Math.round(project.getPrice()) + "万元");
		mechanical_cost.setText(java.lang.Math.round(project.getMe_price())
				+ "万元");
		if (!TextUtil.isEmpty(project.getAircond_type())) {
			String[] strArr = project.getAircond_type().split(",");
			String str = "";
			for (int i = 0; i < strArr.length; i++) {
				str += aircondType[Integer.parseInt(strArr[i])] + ",";
			}
			str = str.substring(0, str.length() - 1);
			air_condition.setText(str);
		}
		// Same join as above, but it builds into the `hwstr` field rather than a local string.
		if (!TextUtil.isEmpty(project.getHotwater_type())) {
			String[] strArr = project.getHotwater_type().split(",");
			for (int i = 0; i < strArr.length; i++) {
				hwstr += hotwaterType[Integer.parseInt(strArr[i])] + ",";
			}
			hwstr = hwstr.substring(0, hwstr.length() - 1);
			hot_water_form.setText(hwstr);
		}
		// Unlike the other coded fields, operation mode and maintenance mode are parsed without an
		// emptiness check, so both must hold a valid index.
		business_form.setText(optMode[Integer.parseInt(project
				.getOperation_mode())]);
		maintence_mode.setText(wbMode[Integer.parseInt(project.getWb_mode())]);
		if (!TextUtil.isEmpty(project.getSave_mode())) {
			String[] strArr = project.getSave_mode().split(",");
			String str = "";
			for (int i = 0; i < strArr.length; i++) {
				str += saveMode[Integer.parseInt(strArr[i])] + ",";
			}
			str = str.substring(0, str.length() - 1);
			energy_save_measures.setText(str);
		}

		operation_data.setText(project.getOperation_date());

		// A band shows as "lower-upper", e.g. low_floor 1 and low_upper 6 display "1-6"; an upper
		// of 0 leaves that band untouched.
		if (project.getLow_upper() > 0) {
			llUp.setVisibility(View.VISIBLE);
			viewUp.setVisibility(View.VISIBLE);
			tvUp.setText(project.getLow_floor() + "-" + project.getLow_upper());
		}
		if (project.getMid_upper() > 0) {
			llCentre.setVisibility(View.VISIBLE);
			viewCentre.setVisibility(View.VISIBLE);
			tvCentre.setText(project.getMid_floor() + "-"
					+ project.getMid_upper());
		}
		if (project.getHigh_upper() > 0) {
			llTall.setVisibility(View.VISIBLE);
			viewTall.setVisibility(View.VISIBLE);
			tvTall.setText(project.getHigh_floor() + "-"
					+ project.getHigh_upper());
		}
		if (project.getSuperhigh_upper() > 0) {
			llTrahigh.setVisibility(View.VISIBLE);
			viewUltrahigh.setVisibility(View.VISIBLE);
			tvUltrahigh.setText(project.getSuperhigh_floor() + "-"
					+ project.getSuperhigh_upper());
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
