/*
 * When the letter indexer reports a letter, scrolls the country list to the first row of that
 * letter's section.
 */
package cn.veldero.trip.activity.profile;

import cn.veldero.trip.widget.LetterIndexerView;

/**
 * {@link LetterIndexerView} 字母选择事件时字母过滤通知监听器
 */
class LetterSelectListener implements LetterIndexerView.OnTouchingLetterChangedListener {
	
	final ChooseCountryActivity activity;
	
	LetterSelectListener(ChooseCountryActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String s) {
		// 该字母首次出现的位置
		for (int i = 0; i < activity.sectionNames.length; i++) {
			if (s.equals(activity.sectionNames[i])) {
				// The adapter turns the section index into a row, so sectionNames must follow the
				// adapter's section order.
				activity.listView.setSelection(activity.adapter.getPositionForSection(i));
				// 已经查找到最终结果，退出循环
				break;
			}
		}
	}
}
