/*
 * Starts the nationality chooser under Robolectric and checks its sticky-header adapter directly.
 * It reads the row count, the section letters through SectionIndexer, and the row and header views
 * built for chosen positions. The text helper reads the TextView with a given id from any inflated
 * row or header.
 */
package cn.veldero.trip.activity.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.veldero.trip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The nationality chooser lists the countries of assets/country.plist under its section letters.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

	@Test
	public void listsCountriesUnderTheirSections() {
		ChooseCountryActivity activity = Robolectric.buildActivity(ChooseCountryActivity.class).setup().get();
		StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.list);
		StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) list.getAdapter();

		// Seven country rows sit under six section letters, so exactly one section holds two rows.
		assertEquals(7, adapter.getCount());
		assertArrayEquals(new String[] { "A", "F", "M", "R", "T", "Z" }, ((SectionIndexer) adapter).getSections());
		// M holds 马来西亚 and 美国: the second of them sits under the M header.
		assertEquals("美国", text(adapter.getView(3, null, list), R.id.textview));
		// The header for position 3 is the section of that row. Both views are inflated fresh,
		// with a null convertView.
		assertEquals("M", text(adapter.getHeaderView(3, null, list), R.id.textview));
		// Section index 5 is the last letter, Z, and getPositionForSection maps it to the first
		// row of that section.
		assertEquals("中国", text(adapter.getView(((SectionIndexer) adapter).getPositionForSection(5), null, list), R.id.textview));
	}

	/**
	 * If the view has no TextView with this id, the cast or the call fails with an exception, and
	 * so does the test.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
