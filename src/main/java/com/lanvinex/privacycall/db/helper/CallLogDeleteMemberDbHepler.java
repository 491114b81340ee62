/*
 * Stores contacts to hide from the call log in the call_log_delete_number table, checks and
 * removes those numbers, lists and searches them, and prunes numbers whose phonebook entries are
 * flagged deleted. Each public method wraps its SQL in an Executor passed to the inherited
 * execute() and returns that call's result. Lookups and deletes by number match on
 * normalized_phone_number, which addMembers, isDeleteNumber and removeMemberPhoneNumber all derive
 * through replaceInternationalPhoneNumber, so stored and queried numbers must go through that same
 * conversion. getCallLogAddListData builds its WHERE clause through getQuerySearchKeyword and
 * getSearchKeywordList.
 */
package com.lanvinex.privacycall.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.lanvinex.privacycall.db.PhonebookDB;
import com.lanvinex.privacycall.db.data.CallLogDeleteMemberData;
import com.lanvinex.privacycall.db.data.Phonebook;
import com.lanvinex.privacycall.utils.LogUtils;
import com.lanvinex.privacycall.utils.Utils;
import com.lanvinex.privacycall.utils.phone.PhoneNumUtils;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 콜로그에서 숨기기 연락처를 저장 및 관리하는 Helper
 */

public class CallLogDeleteMemberDbHepler extends LockExecutorTemplate {
    /**
     * Database taken from PhonebookDBHelper once at construction; syncPhoneBook joins against
     * TABLE_PHONEBOOK through it, so both tables must be in this one database.
     */
    private BriteDatabase db;

    public static CallLogDeleteMemberDbHepler getInstance() {
        return CallLogDeleteMemberDbHeplerLazy.instance;
    }

    /**
     * Holder class: the JVM creates the instance on the first getInstance call and makes that
     * initialization thread-safe.
     */
    private static class CallLogDeleteMemberDbHeplerLazy {
        private static final CallLogDeleteMemberDbHepler instance = new CallLogDeleteMemberDbHepler();
    }

    private CallLogDeleteMemberDbHepler() {
        db = PhonebookDBHelper.getInstance().getDatabase();
    }


    /**
     * Phonebook 데이터를 직접 전달하여 추가할 수 있도록 함.
     *
     * @param members
     */
	public boolean addMembers(final LongSparseArray<Phonebook> members) {
		// All inserts share one transaction. A failing single insert is swallowed so the other
		// rows still go in; isSuccess turns false only when something else in the loop throws, and
		// then markSuccessful is skipped so transaction.end() rolls every insert back.
		return execute(new Executor<Boolean>() {
			@Override
			public Boolean execute() {
				boolean isSuccess = true;
				BriteDatabase.Transaction transaction = db.newTransaction();

				try {
					int peopleSize = members.size();
					for (int i = 0; i < peopleSize; i++) {
						Phonebook people = members.valueAt(i);
						// Both number columns come from numberNormalized, not from a display
						// number: one in international form for matching, one in simple form for
						// display and search.
						String phoneNumberNormalized = PhoneNumUtils.replaceInternationalPhoneNumber(people.numberNormalized);
						ContentValues contentValues = new ContentValues();
						contentValues.put("normalized_phone_number", phoneNumberNormalized);
						contentValues.put("phone_nunber", PhoneNumUtils.replaceSimplePhoneNumber(people.numberNormalized));

						contentValues.put("create_date", Utils.getCurrentTime());

						contentValues.put("photo_uri", people.photoUri);
						contentValues.put("chosung", people.chosung);
						contentValues.put("chosung_header", people.chosungHeader);
						contentValues.put("chosung_dial", people.chosungDial);
						contentValues.put("display_name", people.displayName());

						try {
							db.insert("call_log_delete_number", contentValues);
						} catch (Exception ignored) {
						}
					}

					// Reached only if the whole loop finished, so the inserts are committed
					// together.
					transaction.markSuccessful();
				} catch (Exception e) {
					isSuccess = false;
				} finally {
					transaction.end();
				}

				return isSuccess;
			}
		});
    }

    /**
     * 삭제 목록에 등록된 전화번호인지 확인한다.
     *
     * @param displayNumber
     */
    public boolean isDeleteNumber(final String displayNumber) {
    	// Returns false when the number is not stored or when anything throws; the initial true is
    	// always overwritten before returning.
    	return execute(new Executor<Boolean>() {
    		@Override
    		public Boolean execute() {
    			Cursor cursor = null;

    			boolean isMember = true;

				try {
					// 국제번호 형식이 아니면 직접 변환한다.
					String normalizedPhoneNumber = PhonebookDBHelper.getInstance().getCpNormalizedNumber(displayNumber);
					// Prefers the contacts provider's normalized form, but falls back to
					// converting the display number itself when that form is empty or lacks a
					// leading "+", e.g. a provider result such as "010..." is replaced by the
					// converted display number.
					if(TextUtils.isEmpty(normalizedPhoneNumber) || (!TextUtils.isEmpty(normalizedPhoneNumber) && !normalizedPhoneNumber.startsWith("+"))){
						normalizedPhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(displayNumber);
					}

					String sqls = "SELECT normalized_phone_number FROM call_log_delete_number where normalized_phone_number = ?";

					cursor = db.query(sqls, normalizedPhoneNumber);

					if (cursor != null && cursor.getCount() > 0)
						isMember = true;
					else
						isMember = false;
				} catch (Exception e) {
					isMember = false;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				return isMember;
			}
		});
    }

    /**
     * 멤버삭제
     */
    public void removeAllMembers() {
    	// Deletes every row (null where clause); errors are swallowed and the caller gets no
    	// result.
    	execute(new Executor<Object>() {
    		@Override
    		public Object execute() {
    			try {
    				db.delete("call_log_delete_number", null, null);
    			} catch (Exception ignored) {
    			}
    			return true;
    		}
    	});
    }


    /**
     * 콜로그 멤버 삭제
     *
     * @param ids
     */
	public void removeMemberIds(final String ids) {
		execute(new Executor<Object>() {
			@Override
			public Object execute() {
				try {
					LogUtils.v("DEBUG290", "ids : " + ids);
					// ids is pasted verbatim into the IN list, so the caller must pass
					// comma-separated _id values: "3,7,12" gives "_id IN (3,7,12)". Failures are
					// only logged.
					db.delete("call_log_delete_number", "_id IN (" + ids + ")", null);
				} catch (Exception e) {
					LogUtils.v("DEBUG290", "removeMemberIds e : " + e.getMessage());
				}
				return true;
			}
		});
    }

    /**
     * 콜로그 멤버 삭제
     *
     * @param phoneNumber
     */
	public void removeMemberPhoneNumber(final String phoneNumber) {
		execute(new Executor<Object>() {
			@Override
			public Object execute() {
				try {
					// Uses the same conversion as addMembers so the stored normalized_phone_number
					// matches.
					String normalizedPhoneNumber = PhoneNumUtils.replaceInternationalPhoneNumber(phoneNumber);
					db.delete("call_log_delete_number", "normalized_phone_number  = ?", normalizedPhoneNumber);
				} catch (Exception ignored) {
				}
				return true;
			}
		});
    }

    /**
     * 삭제 목록의 멤버를 모두 조회한다.
     */
    public ArrayList<CallLogDeleteMemberData> getMemberDataList() {
    	// Returns every stored row in no specified order; on a query error it returns the rows
    	// read so far, possibly an empty list, never null.
    	return execute(new Executor<ArrayList<CallLogDeleteMemberData>>() {
    		@Override
			public ArrayList<CallLogDeleteMemberData> execute() {
    			ArrayList<CallLogDeleteMemberData> memberList = new ArrayList<>();

    			Cursor cursor = null;
				try {
					String sqls = "SELECT _id,normalized_phone_number,phone_nunber,photo_uri, display_name, "
							+ "chosung, chosung_header, chosung_dial FROM call_log_delete_number";
					cursor = db.query(sqls, null);

					if (cursor != null) {
						while (cursor.moveToNext()) {
							// Column indexes are looked up again for each row; they are the same
							// for every row of this query.
							int idIndex = cursor.getColumnIndex("_id");
							int normalizedPhoneNumberIndex = cursor.getColumnIndex("normalized_phone_number");
							int phoneNumberIndex = cursor.getColumnIndex("phone_nunber");
							int photoUriIndex = cursor.getColumnIndex("photo_uri");
							int displayNameIndex = cursor.getColumnIndex("display_name");
							int cursorIndexChosung = cursor.getColumnIndex("chosung");
							int cursorIndexChosungHeader = cursor.getColumnIndex("chosung_header");
							int cursorIndexChosungDial = cursor.getColumnIndex("chosung_dial");

							memberList.add(new CallLogDeleteMemberData.Builder()
									.setId(cursor.getInt(idIndex))
									.setPhone(cursor.getString(phoneNumberIndex))
									.setPhoto(cursor.getString(photoUriIndex))
									.setDisplayName(cursor.getString(displayNameIndex))
									.setNormalizedPhoneNumber(cursor.getString(normalizedPhoneNumberIndex))
									.setChosung(cursor.getString(cursorIndexChosung))
									.setChosungDial(cursor.getString(cursorIndexChosungDial))
									.setChosungHeader(cursor.getString(cursorIndexChosungHeader))
									.build());
						}
					}
				} catch (Exception ignored) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				return memberList;
			}
		});
    }

    /**
     * 연락처 목록을 리턴한다.
     */
    public Observable<List<CallLogDeleteMemberData>> getCallLogAddListData(final String serach) {
    	// Adds a WHERE clause only for a non-empty search and sorts by display_name with Android's
    	// locale-aware LOCALIZED collation. createQuery is tied to the table, but first() keeps
    	// just the first emission, so a subscriber gets one snapshot mapped through
    	// CallLogDeleteMemberData.MAPPER and then completion.
    	return execute(new Executor<Observable<List<CallLogDeleteMemberData>>>() {
    		@Override
			public Observable<List<CallLogDeleteMemberData>> execute() {
    			StringBuilder builder = new StringBuilder();
    			builder.append("SELECT * FROM ");
    			builder.append("call_log_delete_number");

    			if(!TextUtils.isEmpty(serach)){
    				builder.append(" where ").append(getQuerySearchKeyword(serach));
    			}

    			builder.append(" ORDER BY ").append("display_name").append(" COLLATE LOCALIZED ASC ");

    			return db.createQuery("call_log_delete_number", builder.toString(), null)
    					.mapToList(CallLogDeleteMemberData.MAPPER)
    					.first();
			}
		});
    }

    /**
     * 검색어가 포함된 번호를 조회하는 조건절을 만든다.
     *
     * @param search
     */
    private String getQuerySearchKeyword(String search) {
		// Every keyword adds four LIKE terms, and keywords are also joined with OR, so a row
		// matches if any term of any keyword matches. For keywords ["abc"] and a search that is
		// not chosung-only the result is "display_name LIKE '%abc%' OR phone_nunber LIKE '%abc%'
		// OR normalized_phone_number LIKE '%abc%' OR chosung LIKE '%abc%'".
		ArrayList<String> searchKeyword = getSearchKeywordList(search);
		StringBuilder whereString = new StringBuilder();

		for(String key : searchKeyword) {
			// Doubling single quotes keeps the keyword inside its SQL string literal.
			String escapedKey = key.replace("'", "''");
			String likeNameString = "display_name LIKE '%" + escapedKey + "%'";
			String likeNumberString = "phone_nunber LIKE '%" + escapedKey + "%'";
			String likeNormalizeString = "normalized_phone_number LIKE '%" + escapedKey + "%'";
			String likeChosungString = "chosung LIKE '%" + escapedKey + "%'";
			String likeHeaderChosungString = "chosung_header LIKE '%" + escapedKey + "%'";

			if (whereString.length() > 0) {
				whereString.append(" OR ");
			}

			whereString
					.append(likeNameString)
					.append(" OR ").append(likeNumberString)
					.append(" OR ").append(likeNormalizeString);
			// Decided on the whole original search, not the stripped keyword, and picks
			// chosung_header or chosung, never both.
			if(Utils.getChosungOnlyFromString(search)){
				whereString
						.append(" OR ").append(likeHeaderChosungString);
			} else {
				whereString
						.append(" OR ").append(likeChosungString);
			}

		}
		return whereString.toString();
	}

	/**
	 * 검색 결과가 나오도록 KeyWork 조합
	 */
	private ArrayList<String> getSearchKeywordList(String search) {
		// Builds up to three keywords. "010-1234 5678" is stripped to "01012345678"; because it
		// starts with 0, the first 0 is replaced by "+" and the local region code and that form is
		// added first, then the stripped string, then its chosung form when that is not blank.
		ArrayList<String> searchKeyword = new ArrayList<>();
		String removeExpString = "[\\s\\-()]"; //공백하고 특수문자 -,( ) 삭제
		if (!TextUtils.isEmpty(search)) {
			String removeString = search.replaceAll(removeExpString, "");

			if(removeString.startsWith("0")) {
				String replaceCountryCode = removeString.replaceFirst("0", "+" + PhoneNumUtils.getLocalRegionCode());
				searchKeyword.add(replaceCountryCode);
			}

			searchKeyword.add(removeString);
			// Uses the header chosung form when the stripped string is chosung-only, otherwise the
			// full chosung form.
			String chosungString = Utils.getChosungOnlyFromString(removeString) ? Utils.getHeaderChosungFromString(removeString) : Utils.getChosungFromString(removeString);
			if (chosungString.trim().length()>0) {
				searchKeyword.add(chosungString);
			}
		}

		return searchKeyword;
	}

    /**
     * 전화부에서 삭제된 번호는 멤버에서 삭제한다.
     *
     */
    public void syncPhoneBook() {
    	// The WHERE on b.c_is_deleted discards the join's unmatched rows, so only numbers matching
    	// a phonebook row flagged deleted are selected; numbers absent from the phonebook stay.
    	// Any failure is swallowed and true is returned.
    	execute(new Executor<Object>() {
    		@Override
			public Object execute() {
				Cursor cursor = null;

				StringBuffer sql = new StringBuffer();
				sql.append("select distinct a.").append("normalized_phone_number").append(" from ");
				sql.append("call_log_delete_number").append(" a left outer join ").append("TABLE_PHONEBOOK").append(" b on(");
				sql.append("a.").append("normalized_phone_number").append(" = b.").append(PhonebookDB.COLUMN_NUMBER_NORMALIZED);
				sql.append(") where b.").append("c_is_deleted").append("=1");

				try {
					cursor = db.query(sql.toString(), null);
					if (cursor.getCount() > 0) {
						// A transaction is opened only when there is something to delete; a
						// failing delete skips markSuccessful, so all deletes of this pass roll
						// back.
						BriteDatabase.Transaction transaction = db.newTransaction();

						try {
							while (cursor.moveToNext()) {
								String normalizedPhoneNumber = cursor.getString(cursor.getColumnIndex("normalized_phone_number"));
								db.delete("call_log_delete_number", "normalized_phone_number  = ?", normalizedPhoneNumber);
							}

							transaction.markSuccessful();
						} catch (Exception ignore) {
						} finally {
							transaction.end();
						}
					}
				} catch (Exception ignore) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

				return true;
			}
		});
    }

	/**
	 * 삭제 목록의 멤버 수를 리턴한다.
	 */
	public int getCallLogDelMemberCount() {
		// Counts by fetching every _id and reading the cursor's row count; returns 0 on failure.
		return execute(new Executor<Integer>() {
			@Override
			public Integer execute() {
				int count = 0;
				Cursor cursor = null;
				try {
					String sql = "SELECT _id FROM call_log_delete_number";
					cursor = db.query(sql, null);
					if (cursor != null) {
						count = cursor.getCount();
					}
				} catch (Exception ignore) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				return count;
			}
		});
	}
}
