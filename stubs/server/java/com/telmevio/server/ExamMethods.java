/*
 * Part of the replacement back end: exams. Papers with their questions and answer keys come from the
 * seed (exams.json, with products.json and subjects.json). A submitted answer sheet is graded here,
 * objective answers against the keys and self-scored answers as sent, and kept under a new
 * examsubmitguid; scores, ranks, per-question results, rankings and statistics are worked out from what
 * has been submitted, counting each user's best sheet per exam. The error book keeps what is added.
 */
package com.telmevio.server;

import static com.telmevio.server.Store.num;
import static com.telmevio.server.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Serves the exam calls of the replacement back end: it hands out papers, grades submitted answer
 * sheets, and builds reports, rankings and analyses from the stored submissions. Handlers are
 * registered by call name in register. Every statistic starts from best, which keeps one sheet per
 * user per exam, highest score first. rank, band, group and got then read those sheets. submit
 * writes each question's result into the sheet's "answers" object, keyed by exam_ques_id. report,
 * rankingAnalysis and group later read scores back from those entries, so a sheet is only readable
 * after submit has stored it.
 */
class ExamMethods {

	static void register(Map<String, Server.Handler> m) {
		m.put("GetServerTime", (s, p) -> {
			JsonObject o = Store.ok();
			o.addProperty("servertime", Store.now());
			return o;
		});
		// The regular and the joint exam both return the whole paper; top 0 means no limit.
		m.put("GetExamQuestion", (s, p) -> questions(s, p.get("examid"), 0));
		m.put("GetLianKaoExamQuestion", (s, p) -> questions(s, p.get("examid"), 0));
		// Unlike the two calls above, this one can stop after the first top questions when the
		// caller sends "top".
		m.put("Exam_GetQuesAndScore", (s, p) -> questions(s, p.get("examid"), p.containsKey("top") ? num(p.get("top")) : 0));
		m.put("ExamSubmitScoreNew", ExamMethods::submit);
		m.put("LianKaoExamSubmitScoreNew", ExamMethods::submit);
		m.put("GetUserExamScoreNew", ExamMethods::report);
		m.put("GetExamYouLike", ExamMethods::youLike);
		// A question already in this user's error book answers result "2" and is not added again;
		// a new one answers a plain success.
		m.put("AddUserErrorBook", (s, p) -> {
			for (JsonObject r : s.where("errorbook", "uid", p.get("uid"))) {
				if (str(r, "questionid").equals(p.get("questionid"))) {
					JsonObject o = Store.ok();
					o.addProperty("result", "2");
					return o;
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", p.get("uid"));
			row.addProperty("questionid", p.get("questionid"));
			row.addProperty("examid", p.get("examid"));
			row.addProperty("time", Store.now());
			s.rows("errorbook").add(row);
			return Store.ok();
		});
		m.put("GetRankingList", ExamMethods::ranking);
		m.put("GetExamExcellentRate", ExamMethods::excellentRate);
		m.put("GetUsersExamList", ExamMethods::usersExams);
		m.put("GetSubjectByGreadId", (s, p) -> {
			// The TreeSet drops subject ids that repeat across products and returns them in
			// ascending order. gradeId "0" matches products of every grade.
			Set<Integer> ids = new TreeSet<Integer>();
			for (JsonObject r : s.rows("products")) {
				if (("0".equals(p.get("gradeId")) || str(r, "grade_id").equals(p.get("gradeId")))
						&& str(r, "examType").equals(p.get("knowledgetype"))) {
					ids.add(r.get("subject_id").getAsInt());
				}
			}
			JsonArray data = new JsonArray();
			for (int id : ids) {
				data.add(s.find("subjects", "subject_id", "" + id));
			}
			return Store.ok(data);
		});
		m.put("GetLiaoKaoProductList", (s, p) -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject r : IndexMethods.arrange(s, IndexMethods.area(s.rows("products"), p), p)) {
				// Only products carrying a "liankao" key are listed; a gradeId or subjectId of "0"
				// matches all.
				if (r.has("liankao") && ("0".equals(p.get("gradeId")) || str(r, "grade_id").equals(p.get("gradeId")))
						&& ("0".equals(p.get("subjectId")) || str(r, "subject_id").equals(p.get("subjectId")))) {
					rows.add(card(s, r));
				}
			}
			JsonArray page = Store.page(rows, num(p.get("PageIndex")), num(p.get("num")));
			// An empty page fails with "no more", which tells the caller that paging has reached
			// the end.
			return page.size() == 0 ? Store.fail("no more") : Store.ok(page);
		});
		m.put("LanKaoExam_ExamPaperAnalysis", ExamMethods::paperAnalysis);
		m.put("LanKaoExam_RankingAnalysis", ExamMethods::rankingAnalysis);
	}

	/** A paper's questions, every option key present ("" when absent), the first top ones when top > 0. */
	private static JsonObject questions(Store s, String examId, int top) {
		JsonObject exam = s.find("exams", "exam_id", examId);
		if (exam == null) {
			return Store.fail("no such exam");
		}
		JsonArray data = new JsonArray();
		for (JsonObject q : list(exam, "questions")) {
			// The limit is checked before a question is added, so with top 3 the loop stops once
			// three questions are in data.
			if (top > 0 && data.size() == top) {
				break;
			}
			// The question is copied so that filling in missing options changes only the reply,
			// not the stored paper; the deep copy also covers its reading items.
			q = q.deepCopy();
			for (String o : new String[] { "A", "B", "C", "D" }) {
				q.addProperty("exam_ques_option" + o, str(q, "exam_ques_option" + o));
			}
			// Reading items get five option keys, A to E, where the question itself gets four.
			for (JsonObject item : list(q, "Exam_ReadingComprehensionList")) {
				for (String o : new String[] { "A", "B", "C", "D", "E" }) {
					item.addProperty("Exam_ReadingComprehension_Option" + o, str(item, "Exam_ReadingComprehension_Option" + o));
				}
			}
			data.add(q);
		}
		return Store.ok(data);
	}

	/** Grades an answer sheet (examjosn) and keeps it under a new examsubmitguid. */
	private static JsonObject submit(Store s, Map<String, String> p) {
		JsonObject sheet = JsonParser.parseString(p.get("examjosn")).getAsJsonObject();
		JsonObject exam = s.find("exams", "exam_id", str(sheet, "examId"));
		if (exam == null) {
			return Store.fail("no such exam");
		}
		// The sent answers are keyed by question id, and later duplicates replace earlier ones. A
		// question the sheet leaves out is graded against an empty object.
		Map<String, JsonObject> sent = byId(list(sheet, "quesList"), "examQuesId");
		JsonObject answers = new JsonObject();
		int score = 0, right = 0;
		for (JsonObject q : list(exam, "questions")) {
			String id = str(q, "exam_ques_id");
			JsonObject a = sent.containsKey(id) ? sent.get(id) : new JsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("answer", str(a, "examUserAnswer"));
			int got = 0;
			// Type 5 is scored item by item, type 4 takes the score the user sends, and every
			// other type earns full marks only on an exact letter match.
			if (q.get("exam_ques_type").getAsInt() == 5) {
				Map<String, JsonObject> sentItems = byId(list(a, "examSubmitQuesItemList"), "examQuesItemId");
				JsonObject items = new JsonObject();
				for (JsonObject item : list(q, "Exam_ReadingComprehensionList")) {
					String itemId = str(item, "Exam_ReadingComprehension_Id");
					JsonObject ia = sentItems.containsKey(itemId) ? sentItems.get(itemId) : new JsonObject();
					int flag = item.get("Exam_ReadingComprehension_Flag").getAsInt();
					// flags 1 and 3 are option items, graded against the key; the others are scored by the user
					int gotItem = flag == 1 || flag == 3
							? same(str(ia, "examUserItemAnswer"), str(item, "Exam_ReadingComprehension_Answer"))
									? item.get("item_score").getAsInt() : 0
							: num(str(ia, "examUserItemScore"));
					JsonObject ir = new JsonObject();
					ir.addProperty("answer", str(ia, "examUserItemAnswer"));
					ir.addProperty("score", gotItem);
					items.add(itemId, ir);
					got += gotItem;
				}
				r.add("items", items);
			} else if (q.get("exam_ques_type").getAsInt() == 4) {
				got = num(str(a, "examUserScore"));
			} else if (same(str(a, "examUserAnswer"), str(q, "exam_ques_true"))) {
				got = q.get("score").getAsInt();
			}
			r.addProperty("score", got);
			answers.add(id, r);
			score += got;
			// A question counts as right only at full marks. A self-scored question sent 3 of 5
			// adds 3 to the score but nothing to truenum.
			if (got == q.get("score").getAsInt()) {
				right++;
			}
		}
		JsonObject sub = new JsonObject();
		// A random UUID identifies the sheet. report, excellentRate and rankingAnalysis look it up
		// again by this guid.
		sub.addProperty("guid", UUID.randomUUID().toString());
		sub.addProperty("exam_id", str(exam, "exam_id"));
		sub.addProperty("uid", str(sheet, "userId"));
		sub.addProperty("score", score);
		sub.addProperty("time", Store.now());
		if (p.containsKey("hid")) {
			sub.addProperty("hid", p.get("hid"));
		}
		sub.add("answers", answers);
		s.rows("submissions").add(sub);
		// best is read after this sheet is added, so it already counts the sheet when it gives
		// examUserNum and UserOrder.
		List<JsonObject> best = best(s, str(exam, "exam_id"));
		JsonObject o = Store.ok();
		o.addProperty("examsubmitguid", str(sub, "guid"));
		o.addProperty("pro_Name", str(s.find("products", "exam_id", str(exam, "exam_id")), "pro_Name"));
		o.addProperty("allquestionnum", list(exam, "questions").size());
		o.addProperty("exam_total_score", total(exam));
		o.addProperty("truenum", right);
		o.addProperty("examUserScore", score);
		o.addProperty("examUserNum", best.size());
		o.addProperty("UserOrder", rank(best, sub));
		return o;
	}

	/** One submitted sheet: score, participants, rank and each question with the user's answer. */
	private static JsonObject report(Store s, Map<String, String> p) {
		JsonObject sub = s.find("submissions", "guid", p.get("examsubmitguid"));
		if (sub == null) {
			return Store.fail("no such submission");
		}
		JsonObject exam = s.find("exams", "exam_id", str(sub, "exam_id"));
		JsonObject product = s.find("products", "exam_id", str(sub, "exam_id"));
		List<JsonObject> best = best(s, str(sub, "exam_id"));
		JsonArray questions = new JsonArray();
		for (JsonObject q : list(exam, "questions")) {
			// The user's stored result for this question, with "answer" and "score", plus "items"
			// for reading questions.
			JsonObject a = answer(sub, q);
			int right = 0;
			// Counts how many participants' best sheets got this question fully right.
			for (JsonObject b : best) {
				right += got(b, q) == q.get("score").getAsInt() ? 1 : 0;
			}
			JsonObject r = new JsonObject();
			r.add("quesid", q.get("exam_ques_id"));
			r.add("questitle", q.get("exam_ques_title"));
			r.add("questype", q.get("exam_ques_type"));
			r.addProperty("Grade_Id", str(product, "grade_id"));
			r.addProperty("Subject_Id", str(product, "subject_id"));
			for (String o : new String[] { "A", "B", "C", "D" }) {
				r.addProperty("quesoption" + o, str(q, "exam_ques_option" + o));
			}
			r.addProperty("quesoptiontrue", str(q, "exam_ques_true"));
			r.addProperty("useranswer", str(a, "answer"));
			r.addProperty("User_answer_Type", 1);
			r.addProperty("Userscore", str(a, "score"));
			r.addProperty("exampeoplenum", "" + best.size());
			r.addProperty("peopletruenum", "" + right);
			r.addProperty("score_user_exam_id", str(sub, "guid"));
			if (q.has("Exam_ReadingComprehensionList")) {
				JsonArray items = new JsonArray();
				for (JsonObject item : list(q, "Exam_ReadingComprehensionList")) {
					// Item results were stored under each item's Exam_ReadingComprehension_Id when
					// the sheet was graded.
					JsonObject ia = a.getAsJsonObject("items").getAsJsonObject(str(item, "Exam_ReadingComprehension_Id"));
					JsonObject ir = new JsonObject();
					ir.add("Exam_Question_Id", q.get("exam_ques_id"));
					for (String k : new String[] { "Id", "Flag", "QuestionContent", "Answer", "OptionA", "OptionB",
							"OptionC", "OptionD", "OptionE" }) {
						ir.addProperty("Exam_ReadingComprehension_" + k, str(item, "Exam_ReadingComprehension_" + k));
					}
					ir.addProperty("UserAnswer", str(ia, "answer"));
					ir.addProperty("Exam_ReadingComprehension_user_answer_Type", 1);
					ir.addProperty("Exam_ReadingComprehension_Userscore", str(ia, "score"));
					items.add(ir);
				}
				r.add("ListReadingComprehension", items);
			}
			questions.add(r);
		}
		JsonObject o = Store.ok();
		o.addProperty("examUserScore", str(sub, "score"));
		o.addProperty("examUserNum", best.size());
		o.addProperty("UserOrder", "" + rank(best, sub));
		o.add("QuestionList", questions);
		return o;
	}

	/** Other papers, those of the same subject first. */
	private static JsonObject youLike(Store s, Map<String, String> p) {
		final JsonObject mine = s.find("products", "exam_id", p.get("examId"));
		List<JsonObject> like = new ArrayList<JsonObject>();
		for (JsonObject r : s.rows("products")) {
			// The paper itself is skipped by object identity, not by comparing exam_id.
			if (r.has("exam_id") && r != mine) {
				like.add(r);
			}
		}
		// Boolean.compare puts false first, so products of the same subject come first. The sort
		// is stable, so each group keeps store order.
		like.sort((a, b) -> Boolean.compare(!str(a, "subject_id").equals(str(mine, "subject_id")),
				!str(b, "subject_id").equals(str(mine, "subject_id"))));
		JsonArray data = new JsonArray();
		// At most num cards are returned; fewer when there are not that many other papers.
		for (JsonObject r : like.subList(0, Math.min(like.size(), num(p.get("num"))))) {
			data.add(card(s, r));
		}
		return Store.ok(data);
	}

	/** data[0] is the asking user's own row (NUM 0, score -1 when not taken), then everyone by rank. */
	private static JsonObject ranking(Store s, Map<String, String> p) {
		List<JsonObject> best = best(s, p.get("examid"));
		JsonArray data = new JsonArray();
		// A placeholder with score -1 and NUM 0 holds slot 0. When the asking user has a sheet,
		// their real row replaces it and also appears at its place in the list. For example, a
		// user ranked second appears at data[0] and again at data[2].
		data.add(rankRow(s, p.get("uid"), -1, 0));
		for (JsonObject b : best) {
			JsonObject row = rankRow(s, str(b, "uid"), b.get("score").getAsInt(), rank(best, b));
			if (str(b, "uid").equals(p.get("uid"))) {
				data.set(0, row);
			}
			data.add(row);
		}
		return Store.ok(data);
	}

	private static JsonObject rankRow(Store s, String uid, int score, int num) {
		JsonObject user = s.find("users", "UID", uid);
		JsonObject r = new JsonObject();
		r.addProperty("score_total", score);
		r.addProperty("UserId", str(user, "UserId"));
		r.addProperty("NUM", num);
		r.addProperty("Photo", str(user, "Photo"));
		return r;
	}

	/** A sheet's score and rank (the given sheet, else the user's best) and how many did excellently, fine, middling or poorly. */
	private static JsonObject excellentRate(Store s, Map<String, String> p) {
		JsonObject exam = s.find("exams", "exam_id", p.get("examid"));
		if (exam == null) {
			return Store.fail("no such exam");
		}
		List<JsonObject> best = best(s, p.get("examid"));
		JsonObject mine = s.find("submissions", "guid", p.get("examsubmitguid"));
		// With no guid given, or one not found, mine becomes the asking user's best sheet. Once
		// mine is set, later matches leave it unchanged.
		for (JsonObject b : best) {
			if (mine == null && str(b, "uid").equals(p.get("uid"))) {
				mine = b;
			}
		}
		int[] bands = new int[4];
		// Each participant's best score is put into one band out of the paper's total. For
		// example, 34 of 40 is 85% and counts as excellent.
		for (JsonObject b : best) {
			bands[band(b.get("score").getAsInt(), total(exam))]++;
		}
		JsonObject r = new JsonObject();
		r.addProperty("exam_total_score", total(exam));
		r.addProperty("score_total", mine == null ? 0 : mine.get("score").getAsInt());
		r.addProperty("totaluser", best.size());
		r.addProperty("orderNUM", mine == null ? 0 : rank(best, mine));
		r.addProperty("excellent", bands[0]);
		r.addProperty("fine", bands[1]);
		r.addProperty("middling", bands[2]);
		r.addProperty("Poor", bands[3]);
		JsonArray data = new JsonArray();
		data.add(r);
		return Store.ok(data);
	}

	/** The exams a user has taken, of one kind (examtype 1 timed, 2 daily), last taken first. */
	private static JsonObject usersExams(Store s, Map<String, String> p) {
		// The list is copied before being reversed, so the order of the rows in the store is
		// untouched. Reversing puts the most recent sheet first.
		List<JsonObject> mine = new ArrayList<JsonObject>(s.where("submissions", "uid", p.get("uid")));
		Collections.reverse(mine);
		Set<String> seen = new HashSet<String>();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject sub : mine) {
			JsonObject exam = s.find("exams", "exam_id", str(sub, "exam_id"));
			// seen.add runs first, so each exam is taken once, from its latest sheet, and stays
			// marked even when its examtype does not match.
			if (seen.add(str(sub, "exam_id")) && str(exam, "examtype").equals(p.get("examtype"))) {
				JsonObject product = s.find("products", "exam_id", str(sub, "exam_id"));
				JsonObject r = new JsonObject();
				r.add("exam_id", exam.get("exam_id"));
				r.addProperty("pro_Name", str(product, "pro_Name"));
				r.addProperty("pro_Thumbnail", str(product, "pro_Thumbnail"));
				r.addProperty("score_time", str(sub, "time"));
				// examnum is the number of distinct users with a sheet for the exam.
				r.addProperty("examnum", best(s, str(sub, "exam_id")).size());
				rows.add(r);
			}
		}
		JsonArray page = Store.page(rows, num(p.get("PageIndex")), num(p.get("num")));
		return page.size() == 0 ? Store.fail("no more") : Store.ok(page);
	}

	/** A joint exam's information before taking it: the paper, and each chapter's mark and average so far. */
	private static JsonObject paperAnalysis(Store s, Map<String, String> p) {
		JsonObject product = s.find("products", "pro_ID", p.get("pid"));
		JsonObject exam = product == null ? null : s.find("exams", "exam_id", str(product, "exam_id"));
		if (exam == null) {
			return Store.fail("no such exam");
		}
		List<JsonObject> best = best(s, str(exam, "exam_id"));
		JsonObject e = new JsonObject();
		e.add("Grade_Id", product.get("grade_id"));
		// Whether the user has bought this product, taken from ProductMethods.
		e.addProperty("Isbuy", ProductMethods.bought(s, p.get("uid"), p.get("pid")) ? 1 : 0);
		e.addProperty("TDATE", str(exam, "exam_date"));
		e.add("daojishi", exam.get("daojishi"));
		e.add("exam_id", exam.get("exam_id"));
		e.addProperty("exam_name", str(exam, "exam_name"));
		e.addProperty("exam_number", list(exam, "questions").size());
		e.addProperty("exam_signup_true_number", best.size());
		e.add("exam_time", exam.get("exam_time"));
		e.addProperty("exam_total_score", total(exam));
		e.add("pro_MarketPrice", product.get("pro_MarketPrice"));
		e.add("pro_ShopPrice", product.get("pro_ShopPrice"));
		e.addProperty("servertime", Store.now());
		e.addProperty("hearAudioFilePath", str(exam, "hearAudioFilePath"));
		e.add("readOverPattern", exam.get("readOverPattern"));
		e.addProperty("subjectName", str(s.find("subjects", "subject_id", str(product, "subject_id")), "subject_name"));
		JsonArray chapters = new JsonArray();
		// No sheet is passed, so each chapter's own-score slot stays 0; only mark and average are
		// shown.
		for (Map.Entry<String, double[]> c : group(exam, "chapter", best, null).entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("CHAPTER_NAME", c.getKey());
			r.addProperty("CHAPTER_MARK", fmt(c.getValue()[0]));
			r.addProperty("CHAPTER_AVERAGE", fmt(c.getValue()[1]));
			// The scoring rate is the average over the mark. For example, an average of 15 on a
			// 20-mark chapter gives "75.0%".
			r.addProperty("CHAPTER_SCORINGRATE", fmt(100 * c.getValue()[1] / c.getValue()[0]) + "%");
			chapters.add(r);
		}
		JsonArray exams = new JsonArray();
		exams.add(e);
		JsonObject o = Store.ok();
		o.add("dataExam", exams);
		o.add("dataChapter", chapters);
		return o;
	}

	/** One joint-exam sheet against everyone's: score, rank, level, and by ability, chapter and question. */
	private static JsonObject rankingAnalysis(Store s, Map<String, String> p) {
		JsonObject sub = s.find("submissions", "guid", p.get("exam_submit_Quid"));
		if (sub == null) {
			return Store.fail("no such submission");
		}
		JsonObject exam = s.find("exams", "exam_id", str(sub, "exam_id"));
		List<JsonObject> best = best(s, str(sub, "exam_id"));
		// The sheet's own score is used here, not the user's best, even when the user has scored
		// higher on another sheet.
		int score = sub.get("score").getAsInt();
		double sum = 0;
		for (JsonObject b : best) {
			sum += b.get("score").getAsInt();
		}
		JsonObject o = Store.ok();
		o.addProperty("userName", str(s.find("users", "UID", str(sub, "uid")), "NickName"));
		o.addProperty("userScore", "" + score);
		o.addProperty("TOTAL_SCORE", "" + total(exam));
		// The sheet was found, so its user has a best sheet and best is not empty.
		o.addProperty("AVERAGE_SCORE", fmt(sum / best.size()));
		// best is sorted highest first, so its first sheet holds the top score.
		o.addProperty("MAX_SCORE", str(best.get(0), "score"));
		o.addProperty("userPaperLevel", "" + "ABCD".charAt(band(score, total(exam))));
		o.addProperty("vcomTotlePeopleNum", "" + best.size());
		o.addProperty("vcomUserRank", "" + rank(best, sub));
		JsonArray abilities = new JsonArray();
		for (Map.Entry<String, double[]> c : group(exam, "ability", best, sub).entrySet()) {
			JsonObject r = new JsonObject();
			r.addProperty("ABILITY", c.getKey());
			r.addProperty("SBJSCORE", c.getValue()[0]);
			// The average is rounded to one decimal through fmt, then sent as a number.
			r.addProperty("AVGSCORE", Double.parseDouble(fmt(c.getValue()[1])));
			r.addProperty("personScore", c.getValue()[2]);
			abilities.add(r);
		}
		JsonObject ability = new JsonObject();
		ability.add("ds", abilities);
		o.add("listABILITY", ability);
		JsonArray chapters = new JsonArray();
		for (Map.Entry<String, double[]> c : group(exam, "chapter", best, sub).entrySet()) {
			double[] v = c.getValue();
			JsonObject r = new JsonObject();
			r.addProperty("CHAPTER_NAME", c.getKey());
			r.addProperty("CHAPTER_MARK", fmt(v[0]));
			// The A and B lines are 85% and 70% of the chapter's mark, the same thresholds band
			// uses. For a mark of 20 they are "17.0" and "14.0".
			r.addProperty("CHAPTER_SCOREA", fmt(v[0] * 0.85));
			r.addProperty("CHAPTER_SCOREB", fmt(v[0] * 0.7));
			r.addProperty("chapterUserScore", fmt(v[2]));
			r.addProperty("chapterUserLevel", "" + "ABCD".charAt(band(v[2], v[0])));
			chapters.add(r);
		}
		o.add("dataChapter", chapters);
		JsonArray ques = new JsonArray();
		for (JsonObject q : list(exam, "questions")) {
			double avg = 0;
			for (JsonObject b : best) {
				// Each participant's best sheet adds its score for this question divided by the
				// participant count, which sums to the mean.
				avg += got(b, q) / (double) best.size();
			}
			JsonObject r = new JsonObject();
			r.addProperty("exam_ques_id", str(q, "exam_ques_id"));
			// the paper's type (1 单选, 2 多选, 3 判断, 4 简答) in the app's analysis codes (1 选择, 3 多选, 4 判断,
			// 2 填空); a reading question keeps its 5, which the analysis leaves without a label
			r.addProperty("exam_ques_type", "" + "013425".charAt(q.get("exam_ques_type").getAsInt()));
			r.addProperty("userScore", "" + got(sub, q));
			r.addProperty("sbjscore", str(q, "score"));
			r.addProperty("avgscore", fmt(avg));
			ques.add(r);
		}
		o.add("listQues", ques);
		return o;
	}

	/** Per value of a question field: the full mark, the participants' average and the sheet's own score. */
	private static Map<String, double[]> group(JsonObject exam, String field, List<JsonObject> best, JsonObject sub) {
		// LinkedHashMap keeps groups in the order their value first appears in the paper. Slot 0
		// is the full mark, slot 1 the participants' average and slot 2 the given sheet's score.
		Map<String, double[]> g = new LinkedHashMap<String, double[]>();
		for (JsonObject q : list(exam, "questions")) {
			double[] c = g.computeIfAbsent(str(q, field), k -> new double[3]);
			c[0] += q.get("score").getAsInt();
			for (JsonObject b : best) {
				// With no participants this loop does not run, so the average stays 0 instead of
				// dividing by zero.
				c[1] += got(b, q) / (double) best.size();
			}
			// Passing null for sub leaves slot 2 at 0, as paperAnalysis does.
			c[2] += sub == null ? 0 : got(sub, q);
		}
		return g;
	}

	/** Each user's best sheet of an exam, the highest score first (the earlier sheet first on a tie). */
	private static List<JsonObject> best(Store s, String examId) {
		Map<String, JsonObject> by = new LinkedHashMap<String, JsonObject>();
		for (JsonObject r : s.where("submissions", "exam_id", examId)) {
			JsonObject b = by.get(str(r, "uid"));
			// Only a strictly higher score replaces the kept sheet, so on a tie the user's earlier
			// sheet stays.
			if (b == null || r.get("score").getAsInt() > b.get("score").getAsInt()) {
				by.put(str(r, "uid"), r);
			}
		}
		List<JsonObject> out = new ArrayList<JsonObject>(by.values());
		// List.sort is stable. Equal scores keep the order in which their users first submitted,
		// because replacing a LinkedHashMap value keeps the key's first position.
		out.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
		return out;
	}

	/** 1 + the number of other users whose best is higher. */
	private static int rank(List<JsonObject> best, JsonObject sub) {
		int n = 1;
		for (JsonObject b : best) {
			// The sheet's own user is skipped, so any sheet is ranked against the other users'
			// bests. For example, with bests A 90, me 80 and B 70, my older sheet of 60 ranks 3.
			if (!str(b, "uid").equals(str(sub, "uid")) && b.get("score").getAsInt() > sub.get("score").getAsInt()) {
				n++;
			}
		}
		return n;
	}

	/** 0 excellent (85% and up), 1 fine (70%), 2 middling (60%), 3 poor. */
	private static int band(double score, double mark) {
		// The score as a percentage of the full mark, with thresholds tested from the top. For
		// example, 27 of 40 is 67.5% and falls in band 2.
		double pct = 100 * score / mark;
		return pct >= 85 ? 0 : pct >= 70 ? 1 : pct >= 60 ? 2 : 3;
	}

	/** The six product keys the lists read; the sale count is how many have taken the exam. */
	private static JsonObject card(Store s, JsonObject product) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "pro_ID", "pro_Name", "pro_Thumbnail", "pro_MarketPrice", "pro_ShopPrice" }) {
			r.add(k, product.get(k));
		}
		// The sale count is the number of distinct users who have submitted the paper.
		r.addProperty("pro_SaleNum", best(s, str(product, "exam_id")).size());
		return r;
	}

	private static JsonObject answer(JsonObject sub, JsonObject q) {
		// Only sheets stored by submit have this entry for every question of their paper.
		return sub.getAsJsonObject("answers").getAsJsonObject(str(q, "exam_ques_id"));
	}

	private static int got(JsonObject sub, JsonObject q) {
		return answer(sub, q).get("score").getAsInt();
	}

	private static int total(JsonObject exam) {
		int t = 0;
		for (JsonObject q : list(exam, "questions")) {
			t += q.get("score").getAsInt();
		}
		return t;
	}

	/** The same letters, in any order ("CA" answers "AC"); an empty answer is never right. */
	private static boolean same(String answer, String key) {
		// Both strings are trimmed and their letters sorted, so order does not matter but repeats
		// do: "AAC" does not match "AC".
		char[] a = answer.trim().toCharArray(), k = key.trim().toCharArray();
		Arrays.sort(a);
		Arrays.sort(k);
		// The length check makes an empty or blank answer wrong even against an empty key.
		return a.length > 0 && Arrays.equals(a, k);
	}

	private static Map<String, JsonObject> byId(List<JsonObject> rows, String idField) {
		Map<String, JsonObject> m = new LinkedHashMap<String, JsonObject>();
		for (JsonObject r : rows) {
			m.put(str(r, idField), r);
		}
		return m;
	}

	private static List<JsonObject> list(JsonObject o, String key) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		// A missing key, or a value that is not an array, gives an empty list. Each element must
		// be a JSON object.
		if (o.has(key) && o.get(key).isJsonArray()) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static String fmt(double d) {
		// One decimal place, with Locale.ROOT so the separator is always a dot. For example, 3.75
		// gives "3.8".
		return String.format(Locale.ROOT, "%.1f", d);
	}
}
