/*
 * Implements a relative-name calculator screen. Each of the ten relation buttons appends a one- or
 * two-letter key and its Chinese label to two parallel lists, and the label chain is shown and
 * spoken as the formula. On 等于, the key chain is walked through the JSON table read from assets,
 * starting at the "自己" entry and following the id arrays stored under each key. The entries
 * reached are collected in listJsonResult, and their "value" names, or their "revert" names for
 * 反查, are merged without duplicates, then shown and spoken. All speech goes through one Speaker
 * that the voice toggle mutes; 上一步 trims the chain and recomputes, and 归零 empties it.
 */
package com.melmerix.tools.relationship;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.privevia.ai.baidu.tts.Speaker;
import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.assemble.utils.ToastUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.relationship.utils.Utils;
import com.melmerix.tools.utils.RewardVideoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class RelationShipActivity extends BaseActivity implements View.OnClickListener {

    private JSONObject mJsonObject;

    private StringBuilder mResultStringBuilder;
    private StringBuilder mStringBuilder;
    /**
     * Keys of the chain, in tap order. Each onClick branch appends a key here and its label to
     * mChainTextList together, so the two lists stay the same length and index-aligned. Only the
     * keys drive the search; the labels only build the formula text.
     */
    private ArrayList<String> mChainSerachList;
    private ArrayList<String> mChainTextList;
    private StringBuilder mRelationChainStringBuilder;
    private JSONObject resultJson;

    private TextView tv_father, tv_mother, tv_old_brother, tv_yong_brother, tv_old_sister,
            tv_young_sister, tv_husband, tv_wife, tv_son, tv_daughter;

    private TextView tv_formula, tv_result, tv_laststep, tv_clear, tv_revert, tv_equal;
    private JSONObject mRelation;
    private JSONObject mRelationShipChainJson;
    private JSONArray callJsonArray;
    private JSONArray callRevertJsonArray;

    private Speaker mSpeaker;

    /**
     * Entries reached by the latest equal() run. revert() reads them too, so 反查 reports on the
     * chain as it stood at the most recent 等于.
     */
    List<JSONObject> listJsonResult = new ArrayList<>();
    /**
     * True means speech is on; speak() returns early when it is false.
     */
    private boolean isVoiceOpened = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtionship);
        showToolbar("亲戚关系计算器", "#D6000000", false);
        // 初始化语音和关系链列表
        init();
        // 加载json数据
        loadJson();
        // 初始化界面
        initView();
    }


    private void loadJson() {
        readJson();
    }

    private void init() {
        // Mixed online/offline synthesis at speed 8. Every listener callback only writes a log
        // line.
        mSpeaker = new Speaker(this).setMode(TtsMode.MIX).setSpeed(8).setOnlineSpeaker(0)
                .setListener(new SpeechSynthesizerListener() {
                    @Override
                    public void onSynthesizeStart(String s) {
                        //合成开始
                        LogUtil.d("onSynthesizeStart:" + s);
                    }

                    @Override
                    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {
                        //合成
                        LogUtil.d("onSynthesizeDataArrived:" + s + ",byte:" + bytes + ",i:" + i);
                    }

                    @Override
                    public void onSynthesizeFinish(String s) {
                        //合成结束
                        LogUtil.d("onSynthesizeFinish:" + s);
                    }

                    @Override
                    public void onSpeechStart(String s) {
                        //播放开始
                        LogUtil.d("onSpeechStart:" + s);
                    }

                    @Override
                    public void onSpeechProgressChanged(String s, int i) {
                        //播放进度
                        LogUtil.d("onSpeechProgressChanged:" + s + ",i:" + i);

                    }

                    @Override
                    public void onSpeechFinish(String s) {
                        //播放结束
                        LogUtil.d("onSpeechFinish:" + s);
                    }

                    @Override
                    public void onError(String s, SpeechError speechError) {
                        //合成和播放的错误回调
                        LogUtil.d("onError:" + s + ",speechError:" + speechError.description);
                    }
                });
        // Both chain lists must exist before any click, which is why init() runs before initView()
        // wires the buttons.
        mChainSerachList = new ArrayList<>();
        mChainTextList = new ArrayList<>();
    }

    // 从asset文件中读取Json数据，并解析
    private void readJson() {
        // 1. 拿到解析的json数据
        String jsonTxt = Utils.getFromAssets(this, "relationship2.json");
        // When the asset text is empty, a toast is shown and the screen is closed.
        if (TextUtils.isEmpty(jsonTxt)) {
            ToastUtil.show("读取数据文件失败");
            finish();
        }
        // 2. 解析json数据，初始化
        mJsonObject = JSONObject.parseObject(jsonTxt);
    }

    private void initView() {
        // 初始化语音播放按钮
        ToggleButton toggleButton = findViewById(R.id.btn_voice);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked toggle mutes speech and an unchecked one turns it back on. Before any
                // toggle, speech is on.
                if (isChecked) {
                    isVoiceOpened = false;
                } else {
                    isVoiceOpened = true;
                }
            }
        });
        tv_father = findViewById(R.id.tv_father);
        tv_mother = findViewById(R.id.tv_mother);
        tv_old_brother = findViewById(R.id.tv_old_brother);
        tv_yong_brother = findViewById(R.id.tv_yong_brother);
        tv_old_sister = findViewById(R.id.tv_old_sister);
        tv_young_sister = findViewById(R.id.tv_young_sister);
        tv_husband = findViewById(R.id.tv_husband);
        tv_wife = findViewById(R.id.tv_wife);
        tv_son = findViewById(R.id.tv_son);
        tv_daughter = findViewById(R.id.tv_daughter);
        tv_father.setOnClickListener(this);
        tv_mother.setOnClickListener(this);
        tv_old_brother.setOnClickListener(this);
        tv_yong_brother.setOnClickListener(this);
        tv_old_sister.setOnClickListener(this);
        tv_young_sister.setOnClickListener(this);
        tv_husband.setOnClickListener(this);
        tv_wife.setOnClickListener(this);
        tv_son.setOnClickListener(this);
        tv_daughter.setOnClickListener(this);

        tv_formula = findViewById(R.id.tv_formula);
        tv_result = findViewById(R.id.tv_result);
        tv_laststep = findViewById(R.id.tv_laststep);
        tv_clear = findViewById(R.id.tv_clear);
        tv_revert = findViewById(R.id.tv_revert);
        tv_equal = findViewById(R.id.tv_equal);
        tv_laststep.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_revert.setOnClickListener(this);
        tv_equal.setOnClickListener(this);
    }

    /**
     * click事件的统一入口
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each relation branch appends a step and redraws the formula; nothing is computed until
        // 等于, except 上一步, which recomputes at once.
        int id = v.getId();
        if (R.id.tv_father == id) { // 爸爸
            mChainSerachList.add("f");
            mChainTextList.add("爸爸");

            showFormulaText();
        } else if (R.id.tv_mother == id) { // 妈妈
            mChainSerachList.add("m");
            mChainTextList.add("妈妈");

            showFormulaText();
        } else if (R.id.tv_son == id) { // 儿子
            mChainSerachList.add("s");
            mChainTextList.add("儿子");

            showFormulaText();
        } else if (R.id.tv_daughter == id) { // 女儿
            mChainSerachList.add("d");
            mChainTextList.add("女儿");

            showFormulaText();
        } else if (R.id.tv_husband == id) { // 丈夫
            mChainSerachList.add("h");
            mChainTextList.add("丈夫");

            showFormulaText();
        } else if (R.id.tv_wife == id) { // 妻子
            mChainSerachList.add("w");
            mChainTextList.add("妻子");

            showFormulaText();
        } else if (R.id.tv_old_brother == id) { // 哥哥
            mChainSerachList.add("ob");
            mChainTextList.add("哥哥");

            showFormulaText();
        } else if (R.id.tv_yong_brother == id) { // 弟弟
            mChainSerachList.add("yb");
            mChainTextList.add("弟弟");

            showFormulaText();
        } else if (R.id.tv_old_sister == id) { // 姐姐
            mChainSerachList.add("os");
            mChainTextList.add("姐姐");

            showFormulaText();
        } else if (R.id.tv_young_sister == id) { // 妹妹
            mChainSerachList.add("ys");
            mChainTextList.add("妹妹");
            showFormulaText();
        } else if (R.id.tv_laststep == id) { // 上一步
            lastStep();
        } else if (R.id.tv_clear == id) { // 归零
            clear();
        } else if (R.id.tv_revert == id) { // 反查
            revert();
        } else if (R.id.tv_equal == id) {// 等于
            equal();
        }
    }

    private void equal() {
        speak("等于");
        // With an empty chain, only the word is spoken and the previous result stays on screen.
        if (mChainSerachList == null || mChainSerachList.size() == 0) {
            return;
        }
        // Cleared first so entries from an earlier chain don't mix into this one.
        listJsonResult.clear();
        // Example: taps 爸爸 then 妈妈 give keys [f, m]. Level 0 reads the ids under "f" in 自己; since
        // i + 1 = 1 is not the size 2, each id's entry is searched from level 1. There the ids
        // under "m" are final, so their entries are collected.
        searchRelationShip(mJsonObject.getJSONObject("自己"), 0);
        showResult();

    }

    /**
     * Resolves the key at index level in parentItem. The key lists the ids of the entries it can
     * lead to. On the last key, every reached entry is collected; otherwise the search recurses one
     * level deeper for each id. A key with no ids in the entry ends that branch, so an unmatched
     * chain leaves the results empty.
     */
    void searchRelationShip(JSONObject parentItem, int level) {
        if (parentItem == null) {
            return;
        }
        LogUtil.d("------- start -------");
        String currentSynonym = null;
        JSONArray relationArray = null;

        int size = mChainSerachList.size();

        for (int i = level; i < size; i++) {
            currentSynonym = mChainSerachList.get(i);

            if (parentItem == null) {
                continue;
            }
            relationArray = parentItem.getJSONArray(currentSynonym);

            if (relationArray == null) break;
            for (int j = 0; j < relationArray.size(); j++) {
                // 后续层级从每一个匹配到的关系继续查找
                String currentId = relationArray.getString(j);
                // parentItem is reassigned for each id. An id with no top-level entry gives null,
                // which addResultJson skips and a recursive call returns on.
                parentItem = mJsonObject.getJSONObject(currentId);

                if (i + 1 == size) {
                    addResultJson(parentItem);
                } else {
                    searchRelationShip(parentItem, i + 1);
                }
            }
            // The recursion above has resolved the later keys from each reached entry; they must
            // not be applied to this entry.
            break;
        }
        LogUtil.d("------- over -------");
    }

    void addResultJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Entries equal to one already collected are skipped, so an entry reached through two
        // paths is listed once.
        if (!listJsonResult.contains(jsonObject)) {
            listJsonResult.add(jsonObject);
        }
    }

    private void showResult() {
        // If no entry was reached, the chain goes beyond the table, so a fixed message is shown
        // instead.
        if (listJsonResult == null || listJsonResult.size() == 0) {
            showResult("关系太遥远了，暂不支持查询");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listJsonResult.size(); i++) {
            JSONObject result = listJsonResult.get(i);
            if (result == null) {
                continue;
            }
            // Each entry's "value" array holds the names for the relation. All names from all
            // entries are joined with "/", and duplicates across entries are removed afterwards.
            JSONArray relArray = result.getJSONArray("value");
            for (int j = 0; j < relArray.size(); j++) {
                if (result == null) continue;
                String key = relArray.getString(j);
                sb.append(key);
                sb.append("/");
            }
        }
        String string = filterResult(sb.toString());
        showResult(string);
    }

    private void revert() {
        speak("反查");
        if (listJsonResult == null || listJsonResult.size() == 0) {
            showResult("关系太遥远了，暂不支持查询");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listJsonResult.size(); i++) {
            JSONObject result = listJsonResult.get(i);
            if (result == null) {
                continue;
            }
            /**********************反查**********************/
            JSONArray revertArray = result.getJSONArray("revert");
            // Works the same way as showResult() but uses each entry's "revert" names, which are
            // shown as what the relative calls me.
            for (int j = 0; j < revertArray.size(); j++) {
                if (result == null) continue;
                String key = revertArray.getString(j);
                sb.append(key);
                sb.append("/");
            }
        }
        String string = filterResult(sb.toString());
        showResult("她/他称呼我 \n "+ string);

    }

    String filterResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        // Example: "a/b/a/" splits into [a, b, a], because split drops the trailing empty item.
        // The set keeps a and b in no fixed order, and the result is "a/b/" with a trailing slash.
        // Empty input gives null, which showResult ignores.
        List<String> list = Arrays.asList(result.split("/"));
        String[] strings = new HashSet<>(list).toArray(new String[0]);
        StringBuilder sb = new StringBuilder();
        for (String item : strings) {
            sb.append(item);
            sb.append("/");
        }
        return sb.toString();
    }

    private void showResult(String text) {
        // Null or empty text leaves the screen unchanged and speaks nothing.
        if (!TextUtils.isEmpty(text)) {
            tv_result.setText(text);
            speak(text);
        }
    }

    void speak(final String text) {
        if (!isVoiceOpened) {
            return;
        }
        if (mSpeaker != null) {
            mSpeaker.speak(text);
        }
    }

    /**
     * Time of the last formula redraw, used to hold speech back during rapid taps.
     */
    long lastSpeakFormulaText = 0;

    void showFormulaText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mChainTextList.size(); i++) {
            sb.append(mChainTextList.get(i));
            if (i != mChainTextList.size() - 1) {
                sb.append("的");
            }
        }

        // Example: labels [爸爸, 妈妈] give "我的爸爸的妈妈"; "的" goes only between labels.
        String text = "我的" + sb.toString();
        tv_formula.setText(text);
        long currentTimeMillis = System.currentTimeMillis();
        // Speaks only when more than 500 ms have passed since the previous redraw. The time is
        // updated on every call, spoken or not, so a run of taps each under 500 ms apart speaks
        // only the first formula.
        if (currentTimeMillis - lastSpeakFormulaText > 500) {
            speak("我的" + sb.toString());
        }
        lastSpeakFormulaText = System.currentTimeMillis();
    }

    /**
     * 上一步
     * 删除公式上一个字符
     */
    void lastStep() {
        speak("上一步");
        // Each list shrinks only while it holds more than one item, so a one-step chain stays as
        // it is; only 归零 empties the chain.
        if (mChainSerachList.size() > 1) {
            mChainSerachList.remove(mChainSerachList.size() - 1);
        }
        if (mChainTextList.size() > 1) {
            mChainTextList.remove(mChainTextList.size() - 1);
        }

        showFormulaText();
        // Recomputes right away so the result matches the shortened chain.
        equal();
    }

    /**
     * 归零
     * 清除公式，清除结果
     */
    void clear() {
        speak("归零");
        // Both lists are emptied together to keep them aligned.
        mChainTextList.clear();
        mChainSerachList.clear();
        tv_result.setText("");
        tv_formula.setText("");
    }
	
	@Override
    public void onBackPressed() {
        // Back is passed to RewardVideoUtil, and super is not called, so the default finish does
        // not run here.
        RewardVideoUtil.loadRewardVideo(this);
    }

    @Override
    protected void onDestroy() {
        // The synthesizer is shared with the voice calculator, so it is stopped, not released.
        mSpeaker.stop();
        super.onDestroy();
    }
}
