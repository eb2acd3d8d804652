/*
 * Static helpers that prune link lists. emptyLinks alone builds a new list; every other method
 * changes the list it is given and returns that same list.
 */
package common.net.spider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * класс фильтра ссылок
 */

public class Filter {

	/*
	 * удаляет ссылки без анкора
	 */
	public static ArrayList<Link> emptyLinks(ArrayList<Link> loInList) {

		ArrayList<Link> loOut = new ArrayList<Link>();

		for (Link oLnk : loInList) {
			if (!oLnk.getText().equalsIgnoreCase("")) {
				loOut.add(oLnk);
			}
		}

		return loOut;

	}

	public static ArrayList<Link> duplicateLinks(ArrayList<Link> lsInputList) {
		// LinkedHashSet keeps the first occurrence of each Link, judged by Link's equals and
		// hashCode, in original order; the input list is then refilled in place.
		Set setItems = new LinkedHashSet(lsInputList);
		lsInputList.clear();
		lsInputList.addAll(setItems);

		return lsInputList;
	}

	public static ArrayList<String> jsLinks(ArrayList<String> lsInputList) {
		ArrayList<String> lsOutList = lsInputList;

		Iterator<String> itLinks = lsOutList.iterator();
		while (itLinks.hasNext()) {
			// Matching is a case-sensitive substring test anywhere in the link; Iterator.remove is
			// used so removal during iteration is allowed.
			if (itLinks.next().contains("javascript")) {
				itLinks.remove();
			}
		}
		return lsOutList;
	}

	/*
	 * ищем неканоничные (некорректные линки)
	 */
	public static ArrayList<String> nonCanonicalLinks(
			ArrayList<String> lsInputList) {
		ArrayList<String> lsOutList = lsInputList;

		for (String sLink : new ArrayList<String>(lsInputList)) {
			if (sLink.contains("http://") == false) {
				lsOutList.remove(sLink);
				lsOutList.add(lsInputList.get(0) + sLink);
			}
		}

		return lsOutList;
	}

	/*
	 * удаляем элементы с e-mail адресом
	 */
	public static ArrayList<Link> mailLinks(ArrayList<Link> loInList) {

		ArrayList<Link> lsOutList = loInList;

		Iterator<Link> itLinks = lsOutList.iterator();
		while (itLinks.hasNext()) {
			if (itLinks.next().getPath().startsWith("mailto:"))
				itLinks.remove();
		}

		return lsOutList;
	}

}
