/*
 * Reads height and weight from two fields and, on a tap of the calculate button, computes a body
 * mass index. It shows a category label and the value, colored by range, plays one of four
 * preloaded sounds for that range, and saves the value with a formatted timestamp as a record. The
 * click handler runs its steps in order: timestamp, empty checks, parse and compute into the
 * shared result field, display, then save. A parse failure stops before display and saving. A
 * history button opens the list screen, a banner ad loads into a frame at creation, and the
 * players are released in onDestroy.
 */
package com.melmerix.tools.bmi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.melmerix.tools.R;
import com.melmerix.tools.bmi.db.BMIRecord;
import com.melmerix.tools.utils.RewardVideoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BmiActivity extends BaseActivity {
    private EditText user_height;
    private EditText user_weight;
    private Button BMI_calculate;
    /**
     * Indexed by range in requestSuggestion: 3 below 18.5, 2 normal, 0 for 24 to 28, 1 above 28.
     * Filled by initMediaPlayer and released in onDestroy.
     */
    private MediaPlayer[] mediaPlayer = new MediaPlayer[4];
    private FrameLayout fl_ad_layoutt;
    private TextView result_content1, result_content2;
    String suggestion1, suggestion2, nowTime;
    /**
     * Written by requestResult and read by requestSuggestion and saveToLocal, so it carries one
     * click's value between these steps.
     */
    double result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);
        showToolbar("肥胖计算器", "#D6000000", false);

        user_height = findViewById(R.id.user_height);
        user_weight = findViewById(R.id.user_weight);
        BMI_calculate = findViewById(R.id.BMI_calculate);
        fl_ad_layoutt = findViewById(R.id.fl_ad_layoutt);
        result_content1 = findViewById(R.id.result_content1);
        result_content2 = findViewById(R.id.result_content2);
        // The players must exist before the first click, since requestSuggestion starts them.
        initMediaPlayer();
        loadAd();

        BMI_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userHeight = user_height.getText().toString();
                String userWeight = user_weight.getText().toString();
                // The timestamp is taken before validation, so nowTime changes even when the input
                // is then rejected.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                nowTime = formatter.format(curDate);

                // Empty input shows a toast and returns before anything is computed or saved.
                if (userHeight == null || userHeight.equals("")) {
                    Toast.makeText(getApplicationContext(), "身高不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (userWeight == null || userWeight.equals("")) {
                    Toast.makeText(getApplicationContext(), "体重不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Double.valueOf throws NumberFormatException for non-numeric text. Returning here
                // skips display and saving, so the previous result stays on screen.
                try {
                    requestResult(userHeight, userWeight);
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "请输入正确的身高和体重", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestSuggestion();
                saveToLocal(result, nowTime);
            }
        });
        findViewById(R.id.BMI_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BmiActivity.this, ViewActivity.class));
            }
        });
    }

    private void loadAd() {
        new LionAdManager(this)
                .setGdtAdPosition("YOUR_GDT_AD_POSITION_ID")
                .setTtAdPosition("YOUR_TT_AD_POSITION_ID")
                .loadBanner(fl_ad_layoutt, 600, 150);
    }

    private void initMediaPlayer() {
        mediaPlayer[0] = MediaPlayer.create(this, R.raw.hate);
        mediaPlayer[1] = MediaPlayer.create(this, R.raw.ko);
        mediaPlayer[2] = MediaPlayer.create(this, R.raw.yahou);
        mediaPlayer[3] = MediaPlayer.create(this, R.raw.ennenen);
    }

    private void saveToLocal(double result, String nowTime) {
        Log.d("BmiActivity", "现在时间" + nowTime);
        BMIRecord bmiRecord = new BMIRecord();
        bmiRecord.setResult(result);
        bmiRecord.setNowTime(nowTime);
        bmiRecord.save();
    }

    private void requestSuggestion() {
        // Ranges are below 18.5, 18.5 up to but not including 24, 24 through 28 inclusive, and
        // above 28. For example, 170 cm and 65 kg give about 22.49, which takes the second branch.
        if (result < 18.5) {
            suggestion1 = "\n\t偏瘦体质";
            suggestion2 = "\tBMI值：" + result;
            result_content1.setText(suggestion1);
            result_content2.setText(suggestion2);
            result_content1.setTextColor(Color.parseColor("#1E88E5"));
            mediaPlayer[3].start();
        } else if (result >= 18.5 && result < 24.0) {
            suggestion1 = "\n\t正常体质";
            suggestion2 = "\tBMI值：" + result;
            result_content1.setText(suggestion1);
            result_content2.setText(suggestion2);
            result_content1.setTextColor(Color.parseColor("#48BA10"));
            mediaPlayer[2].start();
        } else if (result >= 24.0 && result <= 28.0) {
            suggestion1 = "\n\t偏胖体质";
            suggestion2 = "\tBMI值：" + result;
            result_content1.setText(suggestion1);
            result_content2.setText(suggestion2);
            result_content1.setTextColor(Color.parseColor("#F06292"));
            mediaPlayer[0].start();
        } else if (result > 28.0) {
            suggestion1 = "\n\t肥胖体质";
            suggestion2 = "\tBMI值：" + result;
            result_content1.setText(suggestion1);
            result_content2.setText(suggestion2);
            result_content1.setTextColor(Color.parseColor("#DC143C"));
            mediaPlayer[1].start();
        } else {
            suggestion1 = "\n\t已超出可视范围";
            suggestion2 = "\tBMI值：" + result;
            result_content1.setText(suggestion1);
            result_content2.setText(suggestion2);
        }
    }

    // height in cm, weight in kg
    private void requestResult(String userHeight, String userWeight) {
        // Centimeters squared are divided by 10000 to get square meters: 170 gives 28900 / 10000 =
        // 2.89, and 65 / 2.89 ≈ 22.49. A height of 0 yields Infinity or NaN rather than an
        // exception.
        double heightCm, weightKg;
        heightCm = Double.valueOf(userHeight);
        weightKg = Double.valueOf(userWeight);
        double heightSquared = heightCm * heightCm / 10000.0;
        result = weightKg / heightSquared;
    }

    @Override
    public void onBackPressed() {
        RewardVideoUtil.loadRewardVideo(this);
    }

    @Override
    protected void onDestroy() {
        // Releases each of the four players created in initMediaPlayer.
        for (MediaPlayer player : mediaPlayer) {
            player.release();
        }
        super.onDestroy();
    }
}
