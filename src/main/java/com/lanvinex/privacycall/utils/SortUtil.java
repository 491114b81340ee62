/*
 * Holds stateless comparators for the app's lists (files, locked apps, call memos, question
 * history, button image names, camera sizes and a count map), either wrapped in static methods
 * that sort the caller's list in place or exposed for callers to pass to their own sorts.
 */
package com.lanvinex.privacycall.utils;

import android.hardware.Camera;

import com.lanvinex.privacycall.db.data.ApplicationInfo;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.db.helper.PhonebookDBHelper;
import com.lanvinex.privacycall.db.model.CallMemo;
import com.lanvinex.privacycall.model.QuestionHistoryData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortUtil {
    /**
     * Sorts the given list in place, with the most recently modified file first.
     */
    public static void sortIntruderAsc(List<File> contacts){
        Collections.sort(contacts, new IntruderCompare());
    }

    private static class IntruderCompare implements Comparator<File>{
        @Override
        public int compare(File obj1, File obj2) {
            Long obj2Modified = new Long(obj2.lastModified());
            Long obj1Modified = new Long(obj1.lastModified());
            // Comparing obj2 against obj1 reverses the natural order, so larger timestamps come
            // first; a file that does not exist reports 0 and sinks to the end.
            return obj2Modified.compareTo(obj1Modified);
        }
    }

    public static void sortAppLockNameAsc(List<ApplicationInfo> contacts){
        Collections.sort(contacts, new AppLockNameAscCompare());
    }

    private static class AppLockNameAscCompare implements Comparator<ApplicationInfo>{
        @Override
        public int compare(ApplicationInfo obj1, ApplicationInfo obj2) {
            // Appending the package name breaks ties between apps sharing a label, so two apps
            // both labelled Mail are ordered by package; String.compareTo is case-sensitive, so
            // uppercase labels precede lowercase ones.
            String obj1_name = obj1.getName() + obj1.getPackageName();
            String obj2_name = obj2.getName() + obj2.getPackageName();
            return obj1_name.compareTo(obj2_name);
        }
    }

    /**
     * Orders call memos by the name the memo list shows: the contact's display name, or the
     * number when the number has no contact.
     */
    public static class MemoNameComparator implements Comparator<CallMemo> {
        @Override
        public int compare(CallMemo obj1, CallMemo obj2) {
            return getMemoName(obj1).compareTo(getMemoName(obj2));
        }

        private String getMemoName(CallMemo callMemo) {
            // The contact is looked up on every comparison, so sorting n memos makes on the order
            // of n log n phonebook queries.
            Phonebook phonebook = PhonebookDBHelper.getInstance().getPhonebook(callMemo.number);
            String name = phonebook != null ? phonebook.displayName() : callMemo.number;
            // Falling back keeps compareTo from receiving null, so memos with neither a contact
            // name nor a number sort first.
            return name != null ? name : "";
        }
    }

    public static final Comparator<QuestionHistoryData> qnaDateSortComparator = new Comparator<QuestionHistoryData>() {
        @Override
        public int compare(QuestionHistoryData privacyCallContact, QuestionHistoryData t1) {
            // Subtracting in reverse puts higher m_nIndex values first: for indexes 2 and 5 this
            // returns 5 - 2 = 3, which places 5 before 2.
            return t1.m_nIndex - privacyCallContact.m_nIndex;
        }
    };

    /**
     * Sorts in place by the number that follows "btn" and returns the same list object.
     */
    public static ArrayList<String> sortingCallButtonImage(ArrayList<String> list) {
        Collections.sort(list, new NameAscCompare());
        return list;
    }

    public static class NameAscCompare implements Comparator<String> {
        public int compare(String arg0, String arg1) {

            int nIndex1 = 0, nIndex2 = 1;
            // For "btn12.png", splitting on "btn" gives ["", "12.png"], and splitting that on a
            // literal dot gives ["12", "png"], so 12 becomes the sort key.
            String[] strNumbers1 = arg0.split("btn");
            String[] strNumbers2 = arg1.split("btn");

            // A name without "btn", or with nothing after it, compares equal to every other name
            // instead of throwing.
            if(strNumbers1.length <= nIndex2 || strNumbers2.length <= nIndex2) return 0;

            strNumbers1 = strNumbers1[nIndex2].split("[.]");
            strNumbers2 = strNumbers2[nIndex2].split("[.]");

            // A name with no dot after the number also compares as equal.
            if(strNumbers1.length <= nIndex2 || strNumbers2.length <= nIndex2) return 0;

            try {
                // The index variables are reused to hold the parsed numbers, so btn2 sorts before
                // btn10, which plain string order would reverse.
                nIndex1 = Integer.parseInt(strNumbers1[nIndex1]);
                nIndex2 = Integer.parseInt(strNumbers2[0]);

                if( nIndex1 < nIndex2 )
                    return -1;
                if( nIndex1 > nIndex2 )
                    return 1;
                else
                    return 0;
            } catch (NumberFormatException e) {
                // A non-numeric key such as the one in "btnA.png" compares as equal.
                return 0;
            }
        }
    }

    public static class CompareSizesByArea2 implements Comparator<Camera.Size> {

        /**
         * Orders by ascending pixel area, and Long.signum folds the long difference back to -1, 0
         * or 1.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
        }

    }

    /**
     * Also orders by ascending pixel area, with the products computed in int.
     */
    public static class SizeComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size a, Camera.Size b) {
            int aPixels = a.height * a.width;
            int bPixels = b.height * b.width;
            if (aPixels < bPixels) {
                return -1;
            }
            if (aPixels > bPixels) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Returns a new map that iterates by descending value, so {a=1, b=3} becomes {b=3, a=1}; the
     * input map is not modified.
     */
    public static Map<String, Integer> sortByComparator(Map<String, Integer> unsortMap) {

        // Convert Map to List
        List<Map.Entry<String, Integer>> list =
                new LinkedList<Map.Entry<String, Integer>>(unsortMap.entrySet());

        // Sort list with comparator, to compare the Map values
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> o1,
                               Map.Entry<String, Integer> o2) {
                // Reversed operands give descending order, and because Collections.sort is stable,
                // equal counts keep the source map's iteration order.
                return (o2.getValue()).compareTo(o1.getValue());
            }
        });

        // Convert sorted map back to a Map
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        // A LinkedHashMap keeps insertion order, so copying the sorted entries preserves the
        // ranking.
        for (Iterator<Map.Entry<String, Integer>> it = list.iterator(); it.hasNext();) {
            Map.Entry<String, Integer> entry = it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
}
