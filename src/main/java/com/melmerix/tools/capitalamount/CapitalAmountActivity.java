/*
 * Turns an amount of yuan typed by the user into the Chinese capital form used on cheques and
 * receipts. The button handler trims the input, rejects empty, non-numeric and too large amounts
 * with a toast, rounds to two decimals and shows the text built by toCapital. toCapital walks the
 * yuan digits from the highest place down, then appends 角 and 分.
 */
package com.melmerix.tools.capitalamount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.utils.RewardVideoUtil;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * 功能描述：大写转换，把以元为单位的金额写成中文大写
 */
public class CapitalAmountActivity extends BaseActivity {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    private EditText et_amount;
    private TextView tv_capital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capitalamount);
        showToolbar("大写转换", "#D6000000", false);

        et_amount = findViewById(R.id.et_amount);
        tv_capital = findViewById(R.id.tv_capital);
        findViewById(R.id.btn_capital).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amount = et_amount.getText().toString().trim();
                if (amount.equals("")) {
                    ToastUtil.show("请输入金额");
                    return;
                }
                BigDecimal value;
                try {
                    // Rounds half up to whole fen, so "1.005" becomes 1.01; BigDecimal also
                    // accepts exponent forms such as "1e3".
                    value = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP);
                } catch (NumberFormatException e) {
                    ToastUtil.show("请输入正确的金额");
                    return;
                }
                // Three sections (元, 万, 亿) hold at most twelve digits of yuan.
                if (value.compareTo(new BigDecimal("1000000000000")) >= 0) {
                    ToastUtil.show("金额需小于一万亿元");
                    return;
                }
                tv_capital.setText(toCapital(value));
            }
        });
    }

    /**
     * The amount (two decimals) in capital form: digits with 拾佰仟 in sections of four under 万
     * and 亿, one 零 for each run of zeros between digits, then 角 and 分; an amount ending at 元
     * or 角 ends in 整.
     */
    private static String toCapital(BigDecimal amount) {
        // The scale is already 2, so moving the point gives exact fen; the 10^12 yuan limit keeps
        // this under 10^14.
        long cents = amount.movePointRight(2).longValue();
        String yuan = String.valueOf(cents / 100);
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);
        StringBuilder sb = new StringBuilder();
        if (cents / 100 > 0) {
            boolean zero = false;
            boolean sectionUsed = false;
            for (int i = 0; i < yuan.length(); i++) {
                int digit = yuan.charAt(i) - '0';
                // pos is the digit's power of ten: pos % 4 picks 拾佰仟 within a section and pos / 4
                // picks 万 or 亿. For "100050.05" the result is 壹拾万零伍拾元零伍分: the zero run before 5
                // emits one 零, placed after 万.
                int pos = yuan.length() - 1 - i;
                if (digit == 0) {
                    zero = true;
                } else {
                    if (zero) {
                        sb.append(DIGITS[0]);
                    }
                    zero = false;
                    sectionUsed = true;
                    sb.append(DIGITS[digit]).append(UNITS[pos % 4]);
                }
                // A section's suffix is written only if one of its four places was non-zero, so
                // 100000000 gives 壹亿元整 with no 万; trailing zeros never emit 零.
                if (pos % 4 == 0) {
                    if (sectionUsed) {
                        sb.append(SECTIONS[pos / 4]);
                    }
                    sectionUsed = false;
                }
            }
            sb.append("元");
        }
        if (jiao == 0 && fen == 0) {
            return sb.length() == 0 ? "零元整" : sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (sb.length() > 0) {
            sb.append(DIGITS[0]);
        }
        // With 分 zero and 角 non-zero the text ends in 整, e.g. 3.50 gives 叁元伍角整.
        return fen > 0 ? sb.append(DIGITS[fen]).append("分").toString() : sb.append("整").toString();
    }

    /**
     * Back does not call super; it passes the activity to RewardVideoUtil.loadRewardVideo.
     */
    @Override
    public void onBackPressed() {
        RewardVideoUtil.loadRewardVideo(this);
    }
}
