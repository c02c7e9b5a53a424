/*
 * Builds every question row from two parallel sources matched by index: the bean list, and the
 * data array of the raw reply. The row index also finds a question's id and reading items in raw.
 * The widgets write into the given map as the user acts, so answers outlive the views, which
 * getView rebuilds on each call. forSubmitAnswer reads the map back and joins it with the question
 * data into AnswerBeans.
 */
package com.telmevio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.bean.AnswerBean;
import com.telmevio.bean.NewExamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer sheet of an exam, one row per question: single choice and true/false (1, 3), multiple
 * choice (2), short answer (4) and reading comprehension (5, its items of flag 1 or 3 chosen, the others
 * written). Written answers are scored by the user against the reference answer; the server grades the
 * rest. The question ids and reading items come from the raw reply (picResult).
 */
public class NewExamAdapter extends BaseAdapter {
	/**
	 * Option letters by index; questions use the first four, and reading items use all five.
	 */
	private static final String LETTERS = "ABCDE";
	private Context context;
	private List<NewExamBean.DataBean> list;
	/**
	 * In the same order as list; empty when picResult does not parse.
	 */
	private JSONArray raw;
	/** Answers ("a" + key) and self-given scores ("s" + key); the key is the row, or row_item for a reading item. */
	private Map<String, String> given = new HashMap<String, String>();

	public NewExamAdapter(Context context, List<NewExamBean.DataBean> list, String examId, String picResult) {
		this.context = context;
		this.list = list;
		try {
			raw = new JSONObject(picResult).getJSONArray("data");
		} catch (Exception e) {
			// Any parse failure falls back to an empty array, so later lookups by position find
			// nothing instead of throwing.
			raw = new JSONArray();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row every time, filled from what has been given so far.
		LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_newexam, null);
		NewExamBean.DataBean q = list.get(position);
		((TextView) row.findViewById(R.id.tv_title)).setText(Html.fromHtml((position + 1) + ". "
				+ q.getExam_ques_title() + "(" + q.getScore() + "分)"));
		LinearLayout body = (LinearLayout) row.findViewById(R.id.ll_options);
		String[] options = { q.getExam_ques_optionA(), q.getExam_ques_optionB(), q.getExam_ques_optionC(),
				q.getExam_ques_optionD() };
		// A type outside 1 to 5 shows only its title.
		switch (q.getExam_ques_type()) {
		case 1:
		case 3:
			choose(body, "" + position, options, false);
			break;
		case 2:
			choose(body, "" + position, options, true);
			break;
		case 4:
			write(body, "" + position, q.getExam_ques_true(), q.getScore());
			break;
		case 5:
			JSONArray items = items(position);
			for (int j = 0; j < items.length(); j++) {
				JSONObject item = items.optJSONObject(j);
				TextView content = new TextView(context);
				content.setText(Html.fromHtml((j + 1) + ". " + item.optString("Exam_ReadingComprehension_QuestionContent")));
				body.addView(content);
				int flag = item.optInt("Exam_ReadingComprehension_Flag");
				// Flag 1 or 3 marks a chosen item with up to five options; any other flag gets a
				// written answer, scored against the item's own answer and item_score.
				if (flag == 1 || flag == 3) {
					String[] itemOptions = new String[5];
					for (int k = 0; k < 5; k++) {
						itemOptions[k] = item.optString("Exam_ReadingComprehension_Option" + LETTERS.charAt(k));
					}
					// The key row_item keeps each item's answer apart from the question's own key
					// and from other items.
					choose(body, position + "_" + j, itemOptions, false);
				} else {
					write(body, position + "_" + j, item.optString("Exam_ReadingComprehension_Answer"),
							item.optInt("item_score"));
				}
			}
			break;
		}
		return row;
	}

	/** One button per non-empty option; the answer is the chosen letter, or the chosen letters in order. */
	private void choose(LinearLayout body, final String key, String[] options, final boolean multiple) {
		// A RadioGroup makes radio buttons exclusive, while a plain LinearLayout lets check boxes
		// combine. Both are LinearLayouts, which the cast below relies on.
		ViewGroup group = multiple ? new LinearLayout(context) : new RadioGroup(context);
		((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
		for (int k = 0; k < options.length; k++) {
			// Empty or missing options are skipped but keep their letter, so option C stays C even
			// when B is blank.
			if (options[k] == null || options[k].equals("")) {
				continue;
			}
			final String letter = "" + LETTERS.charAt(k);
			CompoundButton b = multiple ? new CheckBox(context) : new RadioButton(context);
			b.setText(Html.fromHtml(letter + ". " + options[k]));
			// setChecked runs before the listener is attached, so restoring the stored choice
			// writes nothing back.
			b.setChecked(answer(key).contains(letter));
			b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					// For check boxes, the letter is removed and then re-added if checked: with AC
					// stored, checking B gives ACB, sorted to ABC, and unchecking A leaves C. For
					// radio buttons, a check stores just this letter, while the previous button's
					// uncheck keeps what is stored, so either firing order ends with the new
					// letter.
					String now = multiple ? answer(key).replace(letter, "") : checked ? "" : answer(key);
					if (checked) {
						now += letter;
					}
					char[] sorted = now.toCharArray();
					// Sorting keeps the stored letters in alphabetical order, whatever order they
					// were clicked in.
					Arrays.sort(sorted);
					given.put("a" + key, new String(sorted));
				}
			});
			group.addView(b);
		}
		body.addView(group);
	}

	/** A written answer; showing the reference answer lets the user score it, from 0 to max. */
	private void write(LinearLayout body, final String key, String reference, final int max) {
		body.addView(edit(key, "a", "答案", InputType.TYPE_CLASS_TEXT, -1));
		final TextView shown = new TextView(context);
		shown.setText(Html.fromHtml("参考答案：" + reference));
		final EditText score = edit(key, "s", "得分(0-" + max + ")", InputType.TYPE_CLASS_NUMBER, max);
		// The reference and the score box stay open after a rebuild only if a score is stored
		// under s plus key; a row opened but with no valid score reopens hidden.
		boolean open = given.containsKey("s" + key);
		shown.setVisibility(open ? View.VISIBLE : View.GONE);
		score.setVisibility(open ? View.VISIBLE : View.GONE);
		Button show = new Button(context);
		show.setText("查看答案并评分");
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shown.setVisibility(View.VISIBLE);
				score.setVisibility(View.VISIBLE);
			}
		});
		body.addView(show);
		body.addView(shown);
		body.addView(score);
	}

	private EditText edit(final String key, final String kind, String hint, int inputType, final int max) {
		final EditText e = new EditText(context);
		e.setHint(hint);
		e.setInputType(inputType);
		// Restores the stored text on rebuild; this runs before the watcher is added, so it is not
		// written back.
		e.setText(given.get(kind + key));
		e.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// With a limit, a value above it shows the error and drops the stored score, so
				// the score is submitted as 0. Text that is not a number counts as 0 and is kept.
				// For example, with max 10, 12 is dropped and 8 is stored.
				if (max >= 0 && number(s.toString()) > max) {
					e.setError(context.getString(R.string.str_overstep_score));
					given.remove(kind + key);
				} else {
					given.put(kind + key, s.toString());
				}
			}
		});
		return e;
	}

	/** The answers given so far, one per question, with its reading items. */
	public List<AnswerBean> forSubmitAnswer() {
		List<AnswerBean> answers = new ArrayList<AnswerBean>();
		for (int i = 0; i < list.size(); i++) {
			AnswerBean a = new AnswerBean();
			a.setExamQuesId(raw.optJSONObject(i) == null ? 0 : raw.optJSONObject(i).optInt("exam_ques_id"));
			a.setExamQuesType(list.get(i).getExam_ques_type());
			a.setQuesScore("" + list.get(i).getScore());
			a.setQuesTrueAnswer(list.get(i).getExam_ques_true());
			a.setExamUserAnswer(answer("" + i));
			// Scores are stored as text and parsed here; a missing or unparsable score becomes 0.
			a.setExamUserScore(number(given.get("s" + i)));
			List<AnswerBean.examSubmitQuesItemList> itemAnswers = new ArrayList<AnswerBean.examSubmitQuesItemList>();
			// Items are listed for any question type that has them in raw, not only for type 5.
			JSONArray items = items(i);
			for (int j = 0; j < items.length(); j++) {
				JSONObject item = items.optJSONObject(j);
				AnswerBean.examSubmitQuesItemList ia = new AnswerBean.examSubmitQuesItemList();
				ia.setExamQuesItemId(item.optInt("Exam_ReadingComprehension_Id"));
				ia.setExamQuesItemType(item.optInt("Exam_ReadingComprehension_Flag"));
				ia.setExamUserItemAnswer(answer(i + "_" + j));
				ia.setExamUserItemScore(number(given.get("s" + i + "_" + j)));
				ia.setItemScore(item.optString("item_score"));
				ia.setTrueAnswer(item.optString("Exam_ReadingComprehension_Answer"));
				itemAnswers.add(ia);
			}
			a.setData(itemAnswers);
			answers.add(a);
		}
		return answers;
	}

	private JSONArray items(int position) {
		JSONObject q = raw.optJSONObject(position);
		JSONArray items = q == null ? null : q.optJSONArray("Exam_ReadingComprehensionList");
		return items == null ? new JSONArray() : items;
	}

	private String answer(String key) {
		return given.containsKey("a" + key) ? given.get("a" + key) : "";
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
