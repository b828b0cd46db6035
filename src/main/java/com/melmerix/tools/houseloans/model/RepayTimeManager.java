/*
 * Builds a fixed list of repayment-term options from 1 to 30 years, each a RepayTime whose label
 * shows the years and the number of monthly payments. It also converts a year count into a payment
 * count by multiplying by 12. The single instance is created lazily.
 */
package com.melmerix.tools.houseloans.model;

import com.melmerix.tools.houseloans.bean.IUIShowText;
import com.melmerix.tools.houseloans.bean.RepayTime;

import java.util.ArrayList;
import java.util.List;

public class RepayTimeManager {
    private static RepayTimeManager sManager;

    private List<IUIShowText> times;

    private static final int DEFAULT_COUNT = 19;

    private static final int MAX_COUNT = 30;

    private static final int MIN_COUNT = 1;


    private RepayTimeManager() {
        initRepayCount();
    }

    //初始化还款年限的可选项
    private void initRepayCount(){
        times = new ArrayList<IUIShowText>();
        for(int i= MIN_COUNT;i<=MAX_COUNT;i++){
            RepayTime time = new RepayTime();
            time.setCount(i);
            // For i = 20 the label carries 20 and 240.
            time.setShowText(String.format("%d年(%d期)",i,i*12));
            times.add(time);
        }
    }

    public List<IUIShowText> getTimes() {
        return times;
    }

    public int getRepayCount(RepayTime time){
        // Converts years to monthly payments, e.g. 20 becomes 240.
        return time.getCount()*12;
    }

    public static RepayTimeManager getManager(){
        if(sManager == null){
            synchronized (RepayTimeManager.class){
                if(sManager == null){
                    sManager = new RepayTimeManager();
                }
            }
        }
        return sManager;
    }

    public int getDefaultCount(){
        return DEFAULT_COUNT;
    }

    public int getRepayCount(int count){
        // The same conversion from a plain int, with no range check against MIN_COUNT..MAX_COUNT.
        return count*12;
    }
}
