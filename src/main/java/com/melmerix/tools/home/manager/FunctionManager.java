package com.melmerix.tools.home.manager;

import android.content.Context;

import com.melmerix.tools.R;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FunctionManager {
	/**
	 * Sorted once at the end of init; every lookup and the icon list index into this same list.
	 */
	private List<Function> mFunctionsOfFirstScreen;
	
	private Context mContext;
	private static FunctionManager sMgr;
	private FunctionManager(Context context) {
		// The application context is kept so the long-lived singleton does not hold on to an
		// Activity.
		mContext = context.getApplicationContext();
		init();
	}
	
	/**
	 * Created lazily on the first call; later calls ignore their context and return the same
	 * instance.
	 */
	public static FunctionManager getMgr(Context context){
		if(sMgr == null){
			sMgr = new FunctionManager(context);
		}
		return sMgr;
	}

	private void init() {
		mFunctionsOfFirstScreen = new ArrayList<>();
		addFirstScreen(new Function("语音计算器", "tools://calc", R.drawable.icon_menu_calculator,1));
		addFirstScreen(new Function("进制转换器", "tools://num", R.drawable.icon_menu_binary, 5));
		addFirstScreen(new Function("个税计算器(2019新)", "tools://salary_calculator", R.drawable.icon_menu_tax, 9));
		addFirstScreen(new Function("房贷计算器", "tools://houseloans", R.drawable.icon_menu_loan, 13));
		addFirstScreen(new Function("长度计算器", "tools://length", R.drawable.icon_menu_length, 16));
		addFirstScreen(new Function("体积计算器", "tools://volume", R.drawable.icon_menu_volume, 18));
		addFirstScreen(new Function("字节计算器", "tools://storage", R.drawable.icon_menu_bytes,22));
		addFirstScreen(new Function("面积计算器", "tools://area", R.drawable.icon_menu_area,26));
		addFirstScreen(new Function("温度计算器", "tools://temp", R.drawable.icon_menu_temperature, 28));
		addFirstScreen(new Function("重量计算器", "tools://weight", R.drawable.icon_menu_weight, 30));
		addFirstScreen(new Function("亲戚关系计算器", "tools://relationship", R.drawable.icon_menu_family,  32));
		addFirstScreen(new Function("肥胖计算器", "tools://bmi", R.drawable.ic_obesity,36));
		addFirstScreen(new Function("大写转换", "tools://capitalamount", R.drawable.ic_conversion,38));
		addFirstScreen(new Function("倒数日计算器", "tools://daysmatter", R.drawable.ic_daysmatter, 40));
		addFirstScreen(new Function("生命时钟", "tools://lifeclock", R.drawable.ic_lifeclock, 42));
		addFirstScreen(new Function("科学计算器", "tools://scientificcalculator", R.drawable.ic_scientificcalculator, 46));

		// Runs after every add, so the final order follows Function's compareTo, not the order of
		// the calls above.
		Collections.sort(mFunctionsOfFirstScreen);
	}
	
	/**
	 * Hidden entries are skipped. An entry added after init is appended at the end, since nothing
	 * sorts the list again.
	 */
	public void addFirstScreen(Function f){
		if (f.isHide()) {
			return;
		}
		mFunctionsOfFirstScreen.add(f);
	}

	public Function getFunctionOfFirstScreen(int index){
		// With 16 visible entries, both -1 and 16 return null instead of throwing.
		if(index < 0 || index >= mFunctionsOfFirstScreen.size()){
			return null;
		}
		
		return mFunctionsOfFirstScreen.get(index);
	}

	public String getRoutePathOfFirstScreen(int index){
		if(index < 0 || index >= mFunctionsOfFirstScreen.size()){
			return null;
		}
		
		return mFunctionsOfFirstScreen.get(index).getPath();
	}

	/**
	 * Builds a new list on each call; position i matches getRoutePathOfFirstScreen(i).
	 */
	public List<Icon> getFirstScreenIcons(){
		List<Icon> list = new ArrayList<Icon>();
		for (Function f : mFunctionsOfFirstScreen) {
			list.add(new Icon(f.getIcon(), f.getName()));
		}
		return list;
	}

}
