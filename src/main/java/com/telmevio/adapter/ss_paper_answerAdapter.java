/*
 * Builds the rows of an exam answer sheet list and records the user's answers and self-given
 * scores for submission. The constructor copies each question of the ExamBean, and each reading
 * comprehension sub-question, into entries of the shared SubmitBean singleton, so entry i of its
 * question vector lines up with list position i. getView inflates a row and, unless the scrolling
 * flag is set, dataLoading and createAnswerView fill it with radio buttons, check boxes or a
 * show-answer panel, chosen by the question type code. Listeners on those widgets write each
 * choice back into the ExamBean, so rebuilt rows can show it again, and into the SubmitBean entry
 * at the same position.
 */
package com.telmevio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.ExamBean;
import com.telmevio.bean.Exam_ReadingComprehensionBean;
import com.telmevio.bean.ScreenSizeBean;
import com.telmevio.bean.SubmitBean;
import com.telmevio.bean.SubmitQuesBean;
import com.telmevio.bean.SubmitQuesItemBean;
import com.telmevio.common.ReadStrAndImageForHtml;
import com.telmevio.common.SynchysisUtil;
import com.telmevio.ecdemo.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Vector;

/*
 * 试卷答题卡 adapter
 */
public class ss_paper_answerAdapter extends BaseAdapter{
	
	/**
	 * Used for inflating views and rendering HTML text. The add-score popup in createPack casts it
	 * to Activity, so it must be one.
	 */
	private Context context;
	/**
	 * Source of the questions. Its question order defines the list positions, and the listeners
	 * also store selection, shown and scored state in it so a rebuilt row can restore them.
	 */
	private ExamBean examNewBean;
	/**
	 * Process-wide submission holder. The constructor appends to its question vector, and the
	 * listeners later write answers and scores into its entries by list position.
	 */
	private SubmitBean examSubmitBean = SubmitBean.getInstance();
	/**
	 * Scratch reference used only while the constructor builds one submission entry per question;
	 * the listeners look entries up by position instead.
	 */
	private SubmitQuesBean examSubmitQuesBean;
	private SubmitQuesItemBean examSubmitQuesItemBean;
	/**
	 * When true, getView builds only a loading placeholder instead of the question content.
	 */
	private boolean isScorlling;
	//阅读理解单选小题的选中项，键为 题号_小题号
	private HashMap<String, Integer> itemAnswerCodes = new HashMap<String, Integer>();
	
	/**
	 * Appends one SubmitQuesBean per question, with an empty user answer and score "0", and one
	 * SubmitQuesItemBean per sub-question to that entry's item list. Each item list is reached
	 * with get(i) right after the add, so the shared question vector must be empty beforehand for
	 * index i to be the entry just added.
	 */
	public ss_paper_answerAdapter(Context context,ExamBean examNewBean){
		this.context = context;
		this.examNewBean = examNewBean;
		
		//将题目数据保存到list用于提交
		for (int i = 0; i < examNewBean.getExamQuesVector().size(); i++) {
			   examSubmitQuesBean = new SubmitQuesBean();
			   examSubmitQuesBean.setExamQuesId(examNewBean.getExamQuesVector().get(i).getExamQuesId());//获取题号
			   examSubmitQuesBean.setExamQuesType(examNewBean.getExamQuesVector().get(i).getExamQuesType());//获取题类型
			   examSubmitQuesBean.setExamUserAnswer("");//初始化为""
			   examSubmitQuesBean.setExamUserScore("0");//初始化用户得分
			   examSubmitQuesBean.setExamQuesScore(examNewBean.getExamQuesVector().get(i).getScore());//获取题分
			   //简答、阅读理解数据源没有参考答案
			   if(!examNewBean.getExamQuesVector().get(i).getExamQuesType().equals("4")&&!examNewBean.getExamQuesVector().get(i).getExamQuesType().equals("5")){
					examSubmitQuesBean.setExamQuesTrueAnswer(examNewBean.getExamQuesVector().get(i).getExamQuesTrue());//获取正确答案
				}else{
					examSubmitQuesBean.setExamQuesTrueAnswer("");//初始化为""
				}
			   // The entry is added before its sub-question items so that get(i) below reaches the
			   // entry's item list.
			   examSubmitBean.getExamSubmitQuesVector().add(examSubmitQuesBean);
			   
			   // Runs once per reading comprehension sub-question; an empty list adds no items.
			   for (int j = 0; j < examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().size(); j++) {
				   examSubmitQuesItemBean = new SubmitQuesItemBean();
				   examSubmitQuesItemBean.setExamQuesItemId(examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().get(j).getExam_readingcomprehension_id());//获取题号
				   examSubmitQuesItemBean.setExamQuesItemType(examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().get(j).getExam_readingcomprehension_flag());//获取题类型
				   examSubmitQuesItemBean.setExamUserItemAnswer("");//初始化为""
				   examSubmitQuesItemBean.setExamUserItemScore("0");//初始化用户得分
				   examSubmitQuesItemBean.setExamQuesItemScore(examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().get(j).getExam_readingcomprehension_score());//获取题分
				   //只有单选小题有参考答案
				   if(examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().get(j).getExam_readingcomprehension_flag().equals("1")){
					   examSubmitQuesItemBean.setExamQuesItemTrueAnswer(examNewBean.getExamQuesVector().get(i).getExam_readingcomprehension_list().get(j).getExam_readingcomprehension_answer());//获取正确答案
					}else{
						examSubmitQuesItemBean.setExamQuesItemTrueAnswer("");//初始化为""
					}
				   examSubmitBean.getExamSubmitQuesVector().get(i).getExamSubmitQuesItemList().add(examSubmitQuesItemBean);
		   }
		}
	}
	
	
    //滚动中时只显示加载提示，不加载题目内容
	public boolean isScorlling() {
		return isScorlling;
	}

	/**
	 * Affects only rows built after the call; rows already on screen keep what getView built for
	 * them.
	 */
	public void setScorlling(boolean b) {
		this.isScorlling = b;
	}

	@Override
	public int getCount() {
		// One row per question, so a list position is also the index into both the exam's question
		// vector and the submit vector.
		return this.examNewBean.getExamQuesVector().size();
	}

	@Override
	public Object getItem(int position) {
		return this.examNewBean.getExamQuesVector().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not used, so every widget's
		// state is restored from the ExamBean and itemAnswerCodes each time.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.ss_paper_answer_item, null);

		// In the normal case the title text view is hidden and the tag cleared; while scrolling
		// the row shows only the loading text and is tagged with this adapter, which marks it as a
		// placeholder with no question content.
		if(!isScorlling){
            dataLoading(ll, position);
            TextView tv_answerTitle = (TextView) ll.findViewById(R.id.answerTitle_txt);
            tv_answerTitle.setVisibility(View.GONE);
			ll.setTag(null);
		}else{
			TextView tv_answerTitle = (TextView) ll.findViewById(R.id.answerTitle_txt);
			String str = "Now Loading...";
			tv_answerTitle.setText(str);
			ll.setTag(this);
		}
		
		return ll;
	}

	/**
	 * Sets the question text to the screen width, falling back to 480 when ScreenSizeBean reports
	 * zero or less, then calls createAnswerView once per options vector of the question.
	 */
	public void dataLoading(LinearLayout ll, int position) {
		TextView sContentView = (TextView) ll.findViewById(R.id.subjectContent);
		int screenW = ScreenSizeBean.getInstance().getScreenW();
		if(screenW <= 0){
			screenW = 480;//默认屏幕宽
		}
		sContentView.setWidth(screenW);
		LinearLayout aLayout = (LinearLayout)ll.findViewById(R.id.answerLayout);//答案布局

		//创建题目
		for(int k=0;k<examNewBean.getExamQuesVector().get(position).getExamOptionsVector().size();k++){				
			createAnswerView(sContentView, aLayout, examNewBean.getExamQuesVector().get(position).getExamQuesType(),
					examNewBean.getExamQuesVector().get(position).getExamOptionsVector().get(k).getExamQuesOption(),
					examNewBean.getExamQuesVector().get(position).getExamQuesTrue(),
					examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list(),
					position, ll);					
		}
	}
	
    //1.单选2.多选3.判断4.简答5.阅读理解
	private void createAnswerView(TextView sContentView, LinearLayout ll, String type, 
			Vector<String>answers, String questrue, Vector<Exam_ReadingComprehensionBean> readingcomprehensionlist,
			int position, LinearLayout mainLayout) {
		
		// Each branch renders number, title and score into the question view through
		// ReadStrAndImageForHtml, then adds widgets to the answer layout. position+1 is summed as
		// numbers before concatenation starts, so position 0, title "Q", score "5" gives "1.
		// Q(5分)". A type outside 1 to 5 sets nothing.
		if(type.equals("1")){//单选
			ReadStrAndImageForHtml str = new ReadStrAndImageForHtml();
			String content = position+1+". "+examNewBean.getExamQuesVector().get(position).getExamQuesTitle()+"("+examNewBean.getExamQuesVector().get(position).getScore()+"分)";
			str.ReadStrToView(content, sContentView, context);
			createRadioGroup(ll,answers,position,-1);
		}
		if(type.equals("2")){//多选
			ReadStrAndImageForHtml str = new ReadStrAndImageForHtml();
			String content = position+1+". "+examNewBean.getExamQuesVector().get(position).getExamQuesTitle()+"(多选)"+"("+examNewBean.getExamQuesVector().get(position).getScore()+"分)";
			str.ReadStrToView(content, sContentView, context);
			createMutilChecked(ll,answers,position);
		}
		if(type.equals("3")){//判断
			ReadStrAndImageForHtml str = new ReadStrAndImageForHtml();
			String content = position+1+". "+examNewBean.getExamQuesVector().get(position).getExamQuesTitle()+"("+examNewBean.getExamQuesVector().get(position).getScore()+"分)";
			str.ReadStrToView(content, sContentView, context);
			createJudgeGroup(ll,answers,position);
		}
		// Short answers get the reveal panel showing the true answer text, with item position -1,
		// so its shown and scored state lives on the question itself.
		if(type.equals("4")){//简答题
			ReadStrAndImageForHtml str = new ReadStrAndImageForHtml();
			String content = position+1+". "+examNewBean.getExamQuesVector().get(position).getExamQuesTitle()+"("+examNewBean.getExamQuesVector().get(position).getScore()+"分)";
			str.ReadStrToView(content, sContentView, context);
			SynchysisUtil s = new SynchysisUtil();
			//如果是简答题，加上显示答案按钮
			createPack(ll, questrue,position,-1);
		}
		// Each sub-question gets a title numbered from 1 within this question, followed by either
		// a radio group built from its first options bean or a reveal panel whose text is prefixed
		// with 解：; any other flag adds only the title.
		if(type.equals("5")){//阅读理解题
			ReadStrAndImageForHtml str = new ReadStrAndImageForHtml();
			String content = position+1+". "+examNewBean.getExamQuesVector().get(position).getExamQuesTitle()+"("+examNewBean.getExamQuesVector().get(position).getScore()+"分)";
			str.ReadStrToView(content, sContentView, context);
			//显示各个小题目的选项
			for (int i = 0; i < readingcomprehensionlist.size(); i++) {
				// The sub-question title is created in code, with the same 480 fallback width as
				// the main question text.
				TextView itemTitle = new TextView(ll.getContext());
				int screenW = ScreenSizeBean.getInstance().getScreenW();
				if(screenW <= 0){
					screenW = 480;//默认屏幕宽
				}
				itemTitle.setWidth(screenW);
				itemTitle.setTextColor(Color.rgb(51, 51, 51));//设置字体颜色
				ReadStrAndImageForHtml content_str = new ReadStrAndImageForHtml();
				int item_sum = i+1;
				String item_str = item_sum+". "+readingcomprehensionlist.get(i).getExam_readingcomprehension_questioncontent()+"("+readingcomprehensionlist.get(i).getExam_readingcomprehension_score()+"分)";
				content_str.ReadStrToView(item_str, itemTitle, context);
				ll.addView(itemTitle);
				if("1".equals(readingcomprehensionlist.get(i).getExam_readingcomprehension_flag())){//单选
					// Passing i as itemPosition makes createRadioGroup restore and store the
					// choice under the key position_i rather than only on the question.
					createRadioGroup(ll, readingcomprehensionlist.get(i).getExamOptionsBean().get(0).getExamQuesOption(),position,i);
				}else if("2".equals(readingcomprehensionlist.get(i).getExam_readingcomprehension_flag())){//简答
					createPack(ll, "解："+readingcomprehensionlist.get(i).getExam_readingcomprehension_answer(),position,i);
				}
			}
		}
		
	}
	
	/*
	 * 单选
	 */
	private void createRadioGroup(LinearLayout ll, final Vector<String> answers,final int position,final int itemPosition) {
		// Builds one radio button per option, labelled A. to D. for the first four, with view id
		// and tag both equal to the option index. The listener depends on id equalling child index
		// to find the button and to map the choice to a letter.
		final RadioGroup rg=new RadioGroup(ll.getContext());
		
		for (int i = 0; i < answers.size(); i++) {
			String answerContent = answers.get(i).toString();					
			RadioButton aItem = new RadioButton(ll.getContext());
			String id = "A";
			if (i == 0) {//用字母表示选项
				id = "A. ";
			}
			if (i == 1) {
				id = "B. ";
			}
			if (i == 2) {
				id = "C. ";
			}
			if (i == 3) {
				id = "D. ";
			}
			ReadStrAndImageForHtml aItemContent = new ReadStrAndImageForHtml();
			aItemContent.ReadStrToView(id+answerContent, aItem, context);
			aItem.setTag(i);
			aItem.setId(i);
			aItem.setButtonDrawable(R.drawable.myradio);
			RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 10, 0, 10);//设置文字间隔
			aItem.setLayoutParams(layoutParam);
			aItem.setTextSize(15);//设置字体大小
			aItem.setTextColor(Color.rgb(0, 0, 0));
			
			//判断该答案是否被选中
			int _id = examNewBean.getExamQuesVector().get(position).getUserAnswerCode();
			if(itemPosition != -1){
				Integer itemCode = itemAnswerCodes.get(position+"_"+itemPosition);
				_id = itemCode == null ? -1 : itemCode;
			}
			if(_id == aItem.getId()){//判断答案的id是否相等
				aItem.setChecked(true);
			}
			
			rg.addView(aItem);

		}
		
		// The listener is registered only after all buttons are added, so the setChecked calls
		// made while restoring do not fire it and do not rewrite the submission.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			// checkedId doubles as a child index because each button's id was set to its index;
			// picking the third button gives 2, which stores code 2 and letter C.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//人为选中状态的按钮。
				//checkid默认从0开始自动排序
				
				RadioButton r = (RadioButton) group.getChildAt(checkedId); 
				r.setChecked(true);
				// The code is written to the question and also stored under position_itemPosition;
				// for a top-level question at position 3 the key is "3_-1".
				examNewBean.getExamQuesVector().get(position).setUserAnswerCode(checkedId);
				itemAnswerCodes.put(position+"_"+itemPosition, checkedId);
				// Top-level questions keep the letter on the question's submit entry;
				// sub-questions keep it on item itemPosition of that entry's item list. Ids above
				// 3 match no case and leave the stored letter unchanged.
				if (itemPosition == -1) {
					switch(checkedId)         
					{         
					case 0:           
						examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("A");
						break;
					case 1:           
						examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("B");
						break;
					case 2:           
						examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("C");
						break;
					case 3:           
						examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("D");
						break;
					}
				}else{
					switch(checkedId)         
					{         
					case 0:           
						examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(itemPosition).setExamUserItemAnswer("A");
						break;
					case 1:           
						examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(itemPosition).setExamUserItemAnswer("B");
						break;
					case 2:           
						examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(itemPosition).setExamUserItemAnswer("C");
						break;
					case 3:           
						examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(itemPosition).setExamUserItemAnswer("D");
						break;
					}
				}
			}
		});

		ll.addView(rg);
		
	
	}
	
	/*
	 * 多选
	 */
	private void createMutilChecked(LinearLayout ll, final Vector<String> answers,final int position) {
		// Forces a vertical layout and adds one check box per option, labelled A. to D. for the
		// first four, restoring each box from the question's getUserAnswerCode2 array, where 1
		// means selected. The array is indexed by option index, so it needs a slot for every
		// option.
		ll.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < answers.size(); i++) {
			String answerContent = answers.get(i).toString();
			final CheckBox item = new CheckBox(ll.getContext());
			final int index = i;
			SynchysisUtil s = new SynchysisUtil();
			String id = "A";
			if (i == 0) {//用字母表示选项
				id = "A. ";
			}
			if (i == 1) {
				id = "B. ";
			}
			if (i == 2) {
				id = "C. ";
			}
			if (i == 3) {
				id = "D. ";
			}
			ReadStrAndImageForHtml aItemContent = new ReadStrAndImageForHtml();
			aItemContent.ReadStrToView(id+answerContent, item, context);
			item.setTag(i);
			item.setId(i);
			item.setButtonDrawable(R.drawable.myradio);
			item.setTextColor(Color.rgb(0, 0, 0));
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 10, 0, 10);//设置文字间隔
			item.setLayoutParams(layoutParam);
			item.setTextSize(15);//设置字体大小
			
			int _id = i;
			int code = examNewBean.getExamQuesVector().get(position).getUserAnswerCode2()[_id];
			if(1==code){//判断哪个多选被选中
				item.setChecked(true);
			}
			
			// Each click sets this box's slot to 1 or 0, then scans the whole array in index order
			// to rebuild the letters: slots [1,0,1,0] give "AC", no selection gives an empty
			// string, and slots past index 3 add no letter.
			item.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {				
					if(item.isChecked()){
						examNewBean.getExamQuesVector().get(position).getUserAnswerCode2()[index] = 1;
					}
					if(!item.isChecked()){
						examNewBean.getExamQuesVector().get(position).getUserAnswerCode2()[index] = 0;
					}
					
					StringBuffer answer = new StringBuffer();
					for(int d=0;d<examNewBean.getExamQuesVector().get(position).getUserAnswerCode2().length;d++){							
						if(examNewBean.getExamQuesVector().get(position).getUserAnswerCode2()[d]==1){
							if(d==0){
								answer.append("A");
							}else if(d==1){
								answer.append("B");
							}else if(d==2){
								answer.append("C");
							}else if(d==3){
								answer.append("D");
							}
						}
					}//end for
					String ans = answer.toString();					
					//保存选中的答案到用户提交的list中
					examSubmitBean.getExamSubmitQuesVector().get(position).setExamQuesId(examNewBean.getExamQuesVector().get(position).getExamQuesId());
					examSubmitBean.getExamSubmitQuesVector().get(position).setExamQuesType("2");//多选
					examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer(ans);
				}
			});
			ll.addView(item);			
		}
	}
	
	/*
	 * 判断
	 */
	private void createJudgeGroup(LinearLayout ll, final Vector<String> answers,final int position) {
		// Works like the single choice group but shows option text without letter prefixes; ids
		// equal indexes and the question's saved answer code restores the checked button.
		final RadioGroup rg=new RadioGroup(ll.getContext());
		
		for (int i = 0; i < answers.size(); i++) {
			String answerContent = answers.get(i).toString();					
			RadioButton aItem = new RadioButton(ll.getContext());
			ReadStrAndImageForHtml aItemContent = new ReadStrAndImageForHtml();
			aItemContent.ReadStrToView(answerContent, aItem, context);
			aItem.setTag(i);
			aItem.setId(i);
			aItem.setButtonDrawable(R.drawable.myradio);
			
			RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, 10, 0, 10);//设置文字间隔
			aItem.setLayoutParams(layoutParam);
			aItem.setTextSize(15);//设置字体大小
			aItem.setTextColor(Color.rgb(0, 0, 0));
			
			int _id = examNewBean.getExamQuesVector().get(position).getUserAnswerCode();
			if(_id == aItem.getId()){//判断答案的id是否相等
				aItem.setChecked(true);
			}
			
			rg.addView(aItem);

		}
		
		// Registered after the restore for the same reason as in createRadioGroup. Index 0 is
		// saved as A and 1 as B; any other index stores the code but leaves the answer letter
		// unchanged.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//人为选中状态的按钮。
				//checkid默认从0开始自动排序
				
				RadioButton r = (RadioButton) group.getChildAt(checkedId); 
				r.setChecked(true);
				
				examNewBean.getExamQuesVector().get(position).setUserAnswerCode(checkedId);
				examSubmitBean.getExamSubmitQuesVector().get(position).setExamQuesId(examNewBean.getExamQuesVector().get(position).getExamQuesId());
				examSubmitBean.getExamSubmitQuesVector().get(position).setExamQuesType("3");//判断
				switch(checkedId)         
				{         
				case 0:           
					examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("A");
					break;
				case 1:           
					examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserAnswer("B");
					break;
				}
			}
		});

		ll.addView(rg);	
	
	}
	
	/*
	 * 显示答案
	 */
	private void createPack(LinearLayout ll, final String questrue,final int position,final int item_position) {
		
		// Inflates the reveal panel. The code makes the answer text and add-score button visible
		// only once the show button is pressed or the stored isshow flag is already set.
		RelativeLayout my_item_ll = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ss_paper_answer_item_viewanswerbtn, null);		
		
		final TextView tv = (TextView)my_item_ll.findViewById(R.id.shishi_pack_item_answer_txt);
		final ImageButton show = (ImageButton)my_item_ll.findViewById(R.id.shishi_pack_item_showanswer_btn);
		final ImageButton add = (ImageButton)my_item_ll.findViewById(R.id.shishi_pack_item_addscore_btn);
		final TextView score_tv = (TextView)my_item_ll.findViewById(R.id.shishi_pack_item_addscore_txt);
		
		ReadStrAndImageForHtml aItemContent = new ReadStrAndImageForHtml();
		aItemContent.ReadStrToView(questrue, tv, context);
		
		// Item position -1 keeps the shown and scored flags on the question and its submit entry;
		// any other value uses sub-question item_position of both.
		if (item_position == -1) {
			if(examNewBean.getExamQuesVector().get(position).isIsshow()){
				tv.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				//判断是否已给分数
				if(examNewBean.getExamQuesVector().get(position).isIsaddscore()){
					score_tv.setVisibility(View.VISIBLE);
					// The score is read back from the submit entry, where the add-score popup
					// stored it as text.
					score_tv.setText("此题您给出的分数为："+examSubmitBean.getExamSubmitQuesVector().get(position).getExamUserScore()+"分！");
				}
			}
			//显示答案的点击监听
			show.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv.setVisibility(View.VISIBLE);
					add.setVisibility(View.VISIBLE);
					v.setVisibility(View.GONE);
					// Because rows are rebuilt from scratch, this flag is what lets the next
					// getView for the row open the panel directly.
					examNewBean.getExamQuesVector().get(position).setIsshow(true);//记录显示状态
				}
			});
		}else{//如果是阅读理解
			if(examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).isIsshow()){
				tv.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				show.setVisibility(View.GONE);
				//判断是否已给分数
				if(examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).isIsaddscore()){
					score_tv.setVisibility(View.VISIBLE);
					score_tv.setText("此题您给出的分数为："+examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(item_position).getExamUserItemScore()+"分！");
				}
			}
			//显示答案的点击监听
			show.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv.setVisibility(View.VISIBLE);
					add.setVisibility(View.VISIBLE);
					v.setVisibility(View.GONE);
					examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).setIsshow(true);//记录显示状态
				}
			});
		}
		
	
		//添加分数的点击监听
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Opens a full-screen, focusable popup centred on the view
				// RelativeLayout_ss_answer_mainLayout of the Activity held as context; a context
				// that is not an Activity makes the cast throw ClassCastException.
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
		        final ViewGroup vPopupWindow = (ViewGroup) layoutInflater.inflate(R.layout.ss_add_score_window, null, true);  
		        final PopupWindow window = new PopupWindow(vPopupWindow,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);   
		        window.setBackgroundDrawable(new BitmapDrawable());//创建背景
		        window.showAtLocation((View) ((Activity)context).findViewById(R.id.RelativeLayout_ss_answer_mainLayout), Gravity.CENTER, 0, 0);  
		        
		        //得到弹出框上的控件
		        final EditText editText = (EditText) vPopupWindow.findViewById(R.id.add_score_window_edit);
		        TextView txt = (TextView) vPopupWindow.findViewById(R.id.add_score_window_allscore_txt);
		        // The hint is set when a score string exists, and the text names the allowed range
		        // from 0 to the full score of the question or sub-question.
		        if (item_position == -1) {
			        if(examSubmitBean.getExamSubmitQuesVector().get(position).getExamUserScore()!= null){
			        	editText.setHint("请输入您的分数...");
			        }
			        txt.setText("请给出0到"+examNewBean.getExamQuesVector().get(position).getScore()+"之间的分数！");
				}else{
					if(examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(item_position).getExamUserItemScore()!= null){
			        	editText.setHint("请输入您的分数...");
			        }
			        txt.setText("请给出0到"+examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).getExam_readingcomprehension_score()+"之间的分数！");
				}
		        // Places the cursor after any text already in the field.
		        editText.setSelection(editText.getText().length());
		        editText.setFocusable(true);
		        
		        ImageButton add_btn = (ImageButton) vPopupWindow.findViewById(R.id.add_score_window_add_btn);
		        add_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Empty input counts as 0. A value is kept only when 0 <= input <= full
						// score: with full score "10", input 10 is stored and the popup closes,
						// while 12 shows the overstep toast and leaves it open. Text that is not
						// an integer, in the field or in the full score, makes Integer.parseInt
						// throw NumberFormatException.
						if (item_position == -1) {
							int inputscore = 0;//定义一个int型变量，默认值为"0"
							if(!editText.getText().toString().equals("")){//判断editText框中的文字内容是否为空。
								inputscore = Integer.parseInt(editText.getText().toString());
							}
							//判断分数是否在0到本题满分之间
							if(inputscore <= Integer.parseInt(examNewBean.getExamQuesVector().get(position).getScore())&&inputscore >= 0){
								// The score is stored as text and isaddscore set, so rebuilt rows
								// show the given score again.
								examSubmitBean.getExamSubmitQuesVector().get(position).setExamUserScore(inputscore+"");
								examNewBean.getExamQuesVector().get(position).setIsaddscore(true);//记录状态
								score_tv.setVisibility(View.VISIBLE);
								score_tv.setText("此题您给出的分数为："+inputscore+"分！");
								window.dismiss();		
							}else{//否则提醒分数超过最高分
								ToastUtil.showMessage(context.getString(R.string.str_overstep_score));
							}
						}else{//如果是阅读理解
							// Same rules for a sub-question, with its own score as the upper bound
							// and the result kept on its item entry and flag.
							int inputscore = 0;//定义一个int型变量，默认值为"0"
							if(!editText.getText().toString().equals("")){//判断editText框中的文字内容是否为空。
								inputscore = Integer.parseInt(editText.getText().toString());
							}
							//判断分数是否在0到本题满分之间
							if(inputscore <= Integer.parseInt(examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).getExam_readingcomprehension_score())&&inputscore >= 0){
								examSubmitBean.getExamSubmitQuesVector().get(position).getExamSubmitQuesItemList().get(item_position).setExamUserItemScore(inputscore+"");
								examNewBean.getExamQuesVector().get(position).getExam_readingcomprehension_list().get(item_position).setIsaddscore(true);//记录状态
								score_tv.setVisibility(View.VISIBLE);
								score_tv.setText("此题您给出的分数为："+inputscore+"分！");
								window.dismiss();		
							}else{//否则提醒分数超过最高分
								ToastUtil.showMessage(context.getString(R.string.str_overstep_score));
							}
						}	
					}
				});
		        ImageButton cancel_btn = (ImageButton) vPopupWindow.findViewById(R.id.add_score_window_cancel_btn);
		        cancel_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Cancel only closes the popup; stored scores and flags stay as they were.
						window.dismiss();
					}
				});
			}
		});
		
		// The panel is appended after whatever the answer layout already holds, such as a
		// sub-question's title.
		ll.addView(my_item_ll);				
	}
}
