package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class TelephonyInfo {
	/**
	 * The single shared instance, assigned by getInstance. The set* methods write their results
	 * through this field rather than through this.
	 */
	private static TelephonyInfo telephonyInfo;
	public static final String TAG = TelephonyInfo.class.getSimpleName();

    private static int SIME1Status = -1;
    private static int SIME2Status = -1;
    private static final String[] DUAL_SIM_FUNC_RETURN_BOOL = { "isNetworkRoamingGemini", };
    private static final String[] DUAL_SIM_FUNC_RETURN_INT = { 
        "getSimCount", "getDualCardMode", "getDefaultSim",
        "getCallState", "getSimState", 
        "getNetworkType", "getPhoneType"};
    /**
     * The table index picks the field in getDeviceInfo_returnIntegerPar: 0–1 phone type, 2–4 SIM
     * state, 5 call state, 6–7 data state, 8 network type. Inserting or reordering names shifts
     * that mapping.
     */
    private static final String[] DUAL_SIM_FUNC_RETURN_INT_PAR_INT = { 
        "getPhoneType", "getPhoneTypeGemini", 
        "getSimState", "getSimStateGemini", "getSimStateDs",
        "getCallStateGemini", 
        "getDataStateGemini", "getDataStateDs",
        "getNetworkTypeGemini" };
    /**
     * Read through excuteFunctionLong with a long argument, so a name matches only if it has a
     * public long-parameter overload and its result casts to Long.
     */
    private static final String[] DUAL_SIM_FUNC_RETURN_INT_PAR_LONG = { 
        "getCallState", "getNetworkType", };
    private static final String[] DUAL_SIM_FUNC_RETURN_LONG = { "getSubIdBySlot",
    };
    /**
     * The table index is the case number in getDeviceInfo_returnString's switch, so the order of
     * the names fixes which str* field each result lands in.
     */
    private static final String[] DUAL_SIM_FUNC_RETURN_STRING = {
        "getSimSerialNumber",
        "getSimCountryIso",
        "getLine1Number",
        "getSubscriberId",
        "getNetworkCountryIso",
        "getSimOperator",
        "getSimOperatorName",
        "getNetworkTypeName",
        "getDeviceId",
        "getNetworkOperator",
        "getNetworkOperatorName",
        "getImei" };
    private static final String[] DUAL_SIM_FUNC_RETURN_STRING_PAR_INT = {
        "getImei",
        "getSubscriberIdType", "getSubscriberIdDm", "getSubscriberIdGemini",
        "getSimSerialNumberGemini", "getDeviceId", "getDeviceIdGemini",
        "getSimCountryIsoGemini", "getNetworkCountryIsoGemini",
        "getSimOperatorGemini", "getNetworkOperatorGemini",
        "getSimOperatorNameGemini", "getNetworkOperatorNameGemini",
        "getIccCardTypeGemini", "getLine1NumberType", "getLine1NumberGemini",
        "getNetworkTypeNameGemini", "getNetworkTypeName",
        "getNetworkTypeNameCT", "getVoiceMailNumberGemini", };
    /**
     * The table index is the case number in getDeviceInfo_returnStringParLong's switch. Each name
     * is called with 0L and 1L, so only long-parameter overloads match.
     */
    private static final String[] DUAL_SIM_FUNC_RETURN_STRING_PAR_LONG = {
        "getLine1NumberForSubscriber",
        "getSimCountryIso",
        "getSimOperator",
        "getSimOperatorName",
        "getSimSerialNumber",
        "getSubscriberId" };
    StringBuilder deviceInfoLog;

    /**
     * -1 means the value was never read. It is also what the reflective int readers return when
     * the method gives null, so the two cases look the same.
     */
    private int isRoaming = -1;
    private int nSimCount = -1;
    private int nDualCardMode = -1;
    private int nDetaultSim = -1;
    private int nPhoneTypeSim1 = -1;
    private int nPhoneTypeSim2 = -1;
    private int nPhoneStateSim1 = -1;
    private int nPhoneStateSim2 = -1;
    private int nPhoneCallStateSim1 = -1;
    private int nPhoneCallStateSim2 = -1;
    private int nPhoneDataStateSim1 = -1;
    private int nPhoneDataStateSim2 = -1;
    private int nPhoneNetworkTypeStateSim1 = -1;
    private int nPhoneNetworkTypeStateSim2 = -1;
    
    /**
     * Empty until the matching method resolves; excuteFunctionString maps a null result to "", so
     * these stay non-null.
     */
    private String strSimSerialNumber = "";
    private String strSimCountryISO = "";
    private String strLine1Number = "";
    private String strSubscribeID = "";
    private String strNetworkCountryISO = "";
    private String strSimOperator = "";
    private String strSimOperatorName = "";
    private String strNetworkTypeName = "";
    private String strDeviceID = "";
    private String strNetworkOperator = "";
    private String strNetworkOperatorName = "";
    private String strImei = "";
    private String strImeiSim1 = "";
    private String strImeiSim2 = "";
    private String strSubscriberTypeSim1 = "";
    private String strSubscriberTypeSim2 = "";
    private String strSubscriberIDSim1 = "";
    private String strSubscriberIDSim2 = "";
    private String strSubscriberSerialNumSim1 = "";
    private String strSubscriberSerialNumSim2 = "";
    private String strDeviceIDSim1 = "";
    private String strDeviceIDSim2 = "";
    private String strSimCountryISOSim1 = "";
    private String strSimCountryISOSim2 = "";
    private String strNetworkCountryISOSim1 = "";
    private String strNetworkCountryISOSim2 = "";
    private String strSimSimOperatorSim1 = "";
    private String strSimSimOperatorSim2 = ""; 
    private String strNetworkOperatorSim1 = "";
    private String strNetworkOperatorSim2 = "";
    private String strSimSimOperatorNameSim1 = "";
    private String strSimSimOperatorNameSim2 = "";
    private String strNetworkOperatorNameSim1 = "";
    private String strNetworkOperatorNameSim2 = "";
    private String strLine1NumberTypeSim1 = "";
    private String strLine1NumberTypeSim2 = "";
    private String strLine1NumberSim1 = "";
    private String strLine1NumberSim2 = "";
    private String strNetworkTypeNameSim1 = "";
    private String strNetworkTypeNameSim2 = "";
    private String strVoiceMailNumberSim1 = "";
    private String strVoiceMailNumberSim2 = "";
    private String strLine1NumberForSubscriberSim1 = "";
    private String strLine1NumberForSubscriberSim2 = "";
    private String imeiSIM1;	//sim1 imei
    private String imeiSIM2;	//sim2 imei
    /**
     * Hold 0 until setStateSIM runs, which first sets -1 and then fills them.
     */
    private int stateSIM1;	//sim1 state
    private int stateSIM2;	//sim2 state
    /**
     * Filled by setImsiSIM and setSIMSerialNumber. They can end up null when a subscription-id
     * lookup finds an empty slot or the platform fallback returns null.
     */
    private String imsiSIM1;
    private String imsiSIM2;
    private String serialNumberSIM1;
    private String serialNumberSIM2;

    private TelephonyInfo() {}
    
    /**
     * Gives "func:value,", for example makeLog("isNetworkRoamingGemini", true) gives
     * "isNetworkRoamingGemini:true,". An empty or null func gives "" so that name adds nothing to
     * the log.
     */
    private String makeLog(final String func, final boolean value) {
        
        StringBuilder log = new StringBuilder();
        if (!TextUtils.isEmpty(func)) {
            log.append(func);
            log.append(":");
            log.append(value);
            log.append(",");
        }
        return log.toString();
    }

    /**
     * With isHave2Values the output is "func:{v0,v1},", for example getSimState with 5 and 1 gives
     * "getSimState:{5,1},". Without it the output is "func:v0," and value1 is ignored.
     */
    private String makeLog(final String func, final boolean isHave2Values,
            final int value0, final int value1) {
        
        StringBuilder log = new StringBuilder();
        if (!TextUtils.isEmpty(func)) {
            log.append(func);
            if (isHave2Values) {
                log.append(":{");
                log.append(value0);
                log.append(",");
                log.append(value1);
                log.append("},");
            } else {
                log.append(":");
                log.append(value0);
                log.append(",");
            }
        }
        return log.toString();
    }

    private String makeLog(final String func, final boolean isHave2Values, 
        final long value0, final long value1) {
        
        StringBuilder log = new StringBuilder();
        if (!TextUtils.isEmpty(func)) {
            log.append(func);
            if (isHave2Values) {
                log.append(":{");
                log.append(value0);
                log.append(",");
                log.append(value1);
                log.append("},");
            } else {
                log.append(":");
                log.append(value0);
                log.append(",");
            }
        }
        return log.toString();
    }

    /**
     * A null value is appended as the text "null" by StringBuilder.
     */
    private String makeLog(final String func, final boolean isHave2Values,
            final String value0, final String value1) {
        
        StringBuilder log = new StringBuilder();
        if (!TextUtils.isEmpty(func)) {
            log.append(func);
            if (isHave2Values) {
                log.append(":{");
                log.append(value0);
                log.append(",");
                log.append(value1);
                log.append("},");
            } else {
                log.append(":");
                log.append(value0);
                log.append(",");
            }
        }
        return log.toString();
    }

    /**
     * A name whose call throws is skipped silently, so the returned text lists only names that
     * resolved.
     */
    private String getDeviceInfo_returnBoolean(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_BOOL.length; i++) {
            try {
                boolean value = excuteFunctionBoolean(context,
                        DUAL_SIM_FUNC_RETURN_BOOL[i]);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_BOOL[i], value));
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    /**
     * Each resolved value is logged and, for table indexes 0–2, also stored. The switch relies on
     * the order of DUAL_SIM_FUNC_RETURN_INT.
     */
    private String getDeviceInfo_returnInteger(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_INT.length; i++) {
            try {
                int value = excuteFunctionInt(context,
                        DUAL_SIM_FUNC_RETURN_INT[i]);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_INT[i], false,
                        value, 0));
                switch (i) {
                case 0:
                	nSimCount = value;
                	break;
                case 1:
                        nDualCardMode = value;
                	break;
                case 2:
                	nDetaultSim = value;
                	break;
                default:
                	break;
                }
                
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    /**
     * Both slots must resolve for an entry to count. If slot 0 succeeds but slot 1 throws, value0
     * is discarded along with it.
     */
    private String getDeviceInfo_returnIntegerPar(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_INT_PAR_INT.length; i++) {
            try {
                int value0 = excuteFunctionInt(context,
                        DUAL_SIM_FUNC_RETURN_INT_PAR_INT[i], 0);
                int value1 = excuteFunctionInt(context,
                        DUAL_SIM_FUNC_RETURN_INT_PAR_INT[i], 1);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_INT_PAR_INT[i], true,
                        value0, value1));
                // Later names in the same group overwrite earlier ones, so when getSimState,
                // getSimStateGemini and getSimStateDs all resolve, the getSimStateDs values are
                // kept.
                switch (i) {
                case 0:
                case 1:
                	nPhoneTypeSim1 = value0;
                	nPhoneTypeSim2 = value1;
                	break;
                case 2:
                case 3:
                case 4:
                	nPhoneStateSim1 = value0;
                	nPhoneStateSim2 = value1;
                	break;
                case 5:
                	nPhoneCallStateSim1 = value0;
                	nPhoneCallStateSim2 = value1;
                	break;
                case 6:
                case 7:
                	nPhoneDataStateSim1 = value0;
                	nPhoneDataStateSim2 = value1;
                	break;
                case 8:
                	nPhoneNetworkTypeStateSim1 = value0;
                	nPhoneNetworkTypeStateSim2 = value1;
                	break;
                default:	
                	break;
                }
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    private String getDeviceInfo_returnLong(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_LONG.length; i++) {
            try {
                long value = excuteFunctionLong(context,
                        DUAL_SIM_FUNC_RETURN_LONG[i]);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_LONG[i], false,
                        value, 0));
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    /**
     * Each name is called for slot ids 0 and 1. An entry appears only if both calls succeed.
     */
    private String getDeviceInfo_returnLongPar(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_INT_PAR_LONG.length; i++) {
            try {
                long value0 = excuteFunctionLong(context,
                        DUAL_SIM_FUNC_RETURN_INT_PAR_LONG[i], 0);
                long value1 = excuteFunctionLong(context,
                        DUAL_SIM_FUNC_RETURN_INT_PAR_LONG[i], 1);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_INT_PAR_LONG[i], true,
                        value0, value1));
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    /**
     * A name that resolves replaces the field's previous value, and a null result arrives here as
     * "" from excuteFunctionString.
     */
    private String getDeviceInfo_returnString(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_STRING.length; i++) {
            try {
                String value = excuteFunctionString(context,
                        DUAL_SIM_FUNC_RETURN_STRING[i]);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_STRING[i], false,
                        value, null));
                switch (i) {
				case 0:	//getSimSerialNumber - serial number
					strSimSerialNumber = value;
					break;
				case 1:	//getSimCountryIso - country ID
					strSimCountryISO = value;
					break;
				case 2:	//getLine1Number - phone number
					strLine1Number = value;
					break;
				case 3:	//getSubscriberId - IMSI
					strSubscribeID = value;
					break;
				case 4:	//getNetworkCountryIso - Network Country ID
					strNetworkCountryISO = value;
					break;
				case 5:	//getSimOperator - Sim Operator
					strSimOperator = value;
					break;
				case 6: //getSimOperatorName - Sim Operator Name
					strSimOperatorName = value;
					break;
				case 7:	//getNetworkTypeName - Network Type
					strNetworkTypeName = value;
					break;
				case 8:	//getDeviceId - Device ID
					strDeviceID = value;
					break;
				case 9:	//getNetworkOperator - Network Operator
					strNetworkOperator = value;
					break;
				case 10://getNetworkOperatorName - Network Operator Name
					strNetworkOperatorName = value;
					break;
				case 11://getImei
					strImei = value;
					break;
				}

            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }

    /**
     * The 0L and 1L literals select the long overload of excuteFunctionString, so only methods
     * declared with a long parameter are found.
     */
    private String getDeviceInfo_returnStringParLong(Context context) {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < DUAL_SIM_FUNC_RETURN_STRING_PAR_LONG.length; i++) {
            try {
                String value0 = excuteFunctionString(context,
                        DUAL_SIM_FUNC_RETURN_STRING_PAR_LONG[i], 0L);
                String value1 = excuteFunctionString(context,
                        DUAL_SIM_FUNC_RETURN_STRING_PAR_LONG[i], 1L);
                log.append(makeLog(DUAL_SIM_FUNC_RETURN_STRING_PAR_LONG[i], true,
                        value0, value1));
                switch(i)
                {
				case 0: //getLine1NumberForSubscriber - phone number
					strLine1NumberForSubscriberSim1 = value0;
					strLine1NumberForSubscriberSim2 = value1;
					break;
				case 1: //getSimCountryIso - Country ISO
					strSimCountryISOSim1 = value0;
					strSimCountryISOSim2 = value1;
					break;
				case 2:	//getSimOperator - Operator
					strSimSimOperatorSim1 = value0;
					strSimSimOperatorSim2 = value1;
					break;
				case 3: //getSimOperatorName - Operator Name
					strSimSimOperatorNameSim1 = value0;
					strSimSimOperatorNameSim2 = value1;
					break;
				case 4:	//getSimSerialNumber - Serial Number
					strSubscriberSerialNumSim1 = value0;
					strSubscriberSerialNumSim2 = value1;
					break;
				case 5:	//getSubscriberId - IMSI
					strSubscriberIDSim1 = value0;
					strSubscriberIDSim2 = value1;
					break;
                }
            } catch (GeminiMethodNotFoundException e) {
            }
        }
        return log.toString();
    }
    
    /**
     * Class.forName on the runtime class name finds the concrete TelephonyManager class, and
     * getMethod searches its public methods, inherited ones included. A null result gives false.
     * Any exception, including a missing method, a failed invocation or a failed Boolean cast,
     * becomes GeminiMethodNotFoundException.
     */
    private static boolean excuteFunctionBoolean(Context context,
            String methodName) throws GeminiMethodNotFoundException {
        boolean ret = false;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] {};
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[]{};
            Object ob_phone = method.invoke(telephony, obParameter);

            if (ob_phone != null)
            {
            	ret = (Boolean)ob_phone;
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * Same lookup as excuteFunctionBoolean with no arguments. A null result gives -1, and a
     * non-Integer result fails the cast and is reported as not found.
     */
    private static int excuteFunctionInt(Context context, String methodName)
            throws GeminiMethodNotFoundException {
        int ret = -1;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] {};
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] {};
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
                ret = (Integer)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * Looks up name(int) and passes par1 boxed as an Integer. A null result gives -1.
     */
    private static int excuteFunctionInt(Context context, String methodName,
            int par1) throws GeminiMethodNotFoundException {
        int ret = -1;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { int.class };
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] { par1 };
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
            	ret = (Integer)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    private static int excuteFunctionInt(Context context, String methodName,
            long par1) throws GeminiMethodNotFoundException {
        int ret = -1;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { long.class };
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] { par1 };
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
            	ret = (Integer)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * A result that is not a Long, such as an Integer, fails the cast and is reported as
     * GeminiMethodNotFoundException rather than being widened.
     */
    private static long excuteFunctionLong(Context context, String methodName)
            throws GeminiMethodNotFoundException {
        long ret = -1L;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] {};
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] {};
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
                ret = (Long)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * Looks up name(long). A null result gives -1L, and any result other than a Long is reported
     * as not found.
     */
    private static long excuteFunctionLong(Context context, String methodName,
            long par1) throws GeminiMethodNotFoundException {
        long ret = -1L;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { long.class };
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] { par1 };
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
            	ret = (Long)(ob_phone);
            }
            
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * A null result gives "" rather than null, which the str* fields rely on for their non-null
     * start.
     */
    private static String excuteFunctionString(Context context,
            String methodName) throws GeminiMethodNotFoundException {
        String ret = "";
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] {};
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] {};
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
                ret = (String)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    private static String excuteFunctionString(Context context,
            String methodName, int par1) throws GeminiMethodNotFoundException {
        String ret = "";
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { int.class };
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] { par1 };
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
                ret = (String)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    /**
     * Looks up name(long) and casts the result to String. A null result gives "".
     */
    private static String excuteFunctionString(Context context,
            String methodName, long par1)
            throws GeminiMethodNotFoundException {
        String ret = "";
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { long.class };
            Method method = telephonyClass.getMethod(methodName,
                    parameter);
            Object[] obParameter = new Object[] { par1 };
            Object ob_phone = method.invoke(telephony, obParameter);
            if (ob_phone != null) {
                ret = (String)(ob_phone);
            }
            return ret;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(methodName);
        }
    }

    public String getImeiSIM1() {
        return imeiSIM1;
    }

    public String getImeiSIM2() {
        return imeiSIM2;
    }

    /**
     * -1 when no reflective name resolved for that slot. For slot 1, a still -1 value is replaced
     * by the platform's single-SIM state.
     */
    public int getStateSIM1() {
        return stateSIM1;
    }

    public int getStateSIM2() {
        return stateSIM2;
    }

    public String getImsiSIM1() {
	return imsiSIM1;
    }

    public String getImsiSIM2() {
	return imsiSIM2;
    }
    
    public String getSerialNumberSIM1() {
        return serialNumberSIM1;
    }

    public String getSerialNumberSIM2() {
        return serialNumberSIM2;
    }

    /**
     * Only the first call uses context; every later call returns the cached instance with its
     * values unchanged, whatever context it is given.
     */
    public static TelephonyInfo getInstance(Context context)
    {
	if(telephonyInfo == null)
	{
	    // Must be assigned before the set* calls below, because they write through the static
	    // telephonyInfo field.
	    telephonyInfo = new TelephonyInfo();
	    
	    telephonyInfo.setStateSIM(context);
	    telephonyInfo.setImeiSIM(context);
	    telephonyInfo.setImsiSIM(context);
		telephonyInfo.setSIMSerialNumber(context);
	}
	
	return telephonyInfo;
    }

    /**
     * Each name is tried for slot 0 and then slot 1. A name that resolves overwrites the result of
     * earlier names, so the last one that works wins. If slot 0 succeeds and slot 1 throws,
     * stateSIM1 keeps the new value while stateSIM2 keeps the previous one.
     */
    private void setStateSIM(Context context)
    {
        String[] FUNC_SIM_STATE = new String[] {"getSimState", "getSimStateGemini", "getSimStateDs"};
        telephonyInfo.stateSIM1 = -1;
        telephonyInfo.stateSIM2 = -1;
        
        for(String func : FUNC_SIM_STATE)
        {
            try {
                telephonyInfo.stateSIM1 = getIntegerMethodFunc(context, func, 0);
                telephonyInfo.stateSIM2 = getIntegerMethodFunc(context, func, 1);
            } catch (GeminiMethodNotFoundException e) {}
        }
        
        // The fallback only fills slot 1, and only when every name left it at -1; stateSIM2 stays
        // -1 in that case.
        if(telephonyInfo.stateSIM1 == -1)
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyInfo.stateSIM1 = tm.getSimState();
        }
    }
    
    /**
     * getDeviceId is tried after getDeviceIdGemini, so when both resolve its values are kept. A
     * null from getStringMethodFunc counts as empty and triggers the single-SIM fallback for slot
     * 1.
     */
    private void setImeiSIM(Context context)
    {
        String[] FUNC_IMEI_STATE = new String[] {"getDeviceIdGemini", "getDeviceId"};
        telephonyInfo.imeiSIM1 = "";
        telephonyInfo.imeiSIM2 = "";
        
        for(String func : FUNC_IMEI_STATE)
        {
            try {
                telephonyInfo.imeiSIM1 = getStringMethodFunc(context, func, 0);
                telephonyInfo.imeiSIM2 = getStringMethodFunc(context, func, 1);
            } catch (GeminiMethodNotFoundException e) {}
        }
        
        if(TextUtils.isEmpty(telephonyInfo.imeiSIM1))
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyInfo.imeiSIM1 = tm.getDeviceId();
        }
    }

    /**
     * getSubscriberId is looked up through the slot's subscription id, and the other names by slot
     * index. Being last, it overwrites the Gemini and Dm results, and for an empty slot it writes
     * null.
     */
    private void setImsiSIM(Context context)
    {
        String[] FUNC_IMSI_STATE = new String[] {"getSubscriberIdGemini", "getSubscriberIdDm", "getSubscriberId"};
        telephonyInfo.imsiSIM1 = "";
        telephonyInfo.imsiSIM2 = "";
        
        for(String func : FUNC_IMSI_STATE)
        {
            try {
                boolean bySubId = func.equals("getSubscriberId");
                telephonyInfo.imsiSIM1 = bySubId ? (String) getSlotSubIdMethodFunc(context, func, 0) : getStringMethodFunc(context, func, 0);
                telephonyInfo.imsiSIM2 = bySubId ? (String) getSlotSubIdMethodFunc(context, func, 1) : getStringMethodFunc(context, func, 1);
            } catch (GeminiMethodNotFoundException e) {}
        }
        
        // Only slot 1 gets the platform fallback; an empty imsiSIM2 stays as it is.
        if(TextUtils.isEmpty(telephonyInfo.imsiSIM1))
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyInfo.imsiSIM1 = tm.getSubscriberId();
        }
    }

	/**
	 * The order is the reverse of setImsiSIM. The subscription-id based getSimSerialNumber runs
	 * first, and getSimSerialNumberGemini overwrites it when it resolves.
	 */
	private void setSIMSerialNumber(Context context)
	{
		String[] FUNC_IMSI_STATE = new String[] {"getSimSerialNumber", "getSimSerialNumberGemini" };
		telephonyInfo.serialNumberSIM1 = "";
		telephonyInfo.serialNumberSIM2 = "";
        
		for(String func : FUNC_IMSI_STATE)
		{
			try {
				boolean bySubId = func.equals("getSimSerialNumber");
				// getObjectMethodFunc returns the raw result, so a non-String result throws
				// ClassCastException here. That exception is not GeminiMethodNotFoundException and
				// is not caught by this loop.
				telephonyInfo.serialNumberSIM1 = (String) (bySubId ? getSlotSubIdMethodFunc(context, func, 0) : getObjectMethodFunc(context, func, 0));
				telephonyInfo.serialNumberSIM2 = (String) (bySubId ? getSlotSubIdMethodFunc(context, func, 1) : getObjectMethodFunc(context, func, 1));
			} catch (GeminiMethodNotFoundException e) {}
		}
        
		if(TextUtils.isEmpty(telephonyInfo.serialNumberSIM1))
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyInfo.serialNumberSIM1 = tm.getSimSerialNumber();
		}
	}

    /**
     * Unlike excuteFunctionString, a null result gives null here, and any non-null result is
     * turned into text with toString instead of being cast.
     */
    private static String getStringMethodFunc(Context context,
            String predictedMethodName, int slotID)
            throws GeminiMethodNotFoundException {
        String value = null;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { int.class };
            Method method = telephonyClass.getMethod(predictedMethodName,
                    parameter);

            Object[] obParameter = new Object[] { slotID };
            Object ob_phone = method.invoke(telephony, obParameter);
            
            if (ob_phone != null) {
                value = ob_phone.toString();
            }

            return value;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
    }

    /**
     * The result is parsed from its toString text, so Integer and numeric String results are both
     * accepted. A non-numeric result throws NumberFormatException, which is reported as not found.
     */
    private static int getIntegerMethodFunc(Context context,
            String predictedMethodName, int slotID)
            throws GeminiMethodNotFoundException {
        int simState = -1;
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass()
                    .getName());
            Class<?>[] parameter = new Class[] { int.class };
            Method method = telephonyClass.getMethod(predictedMethodName,
                    parameter);

            Object[] obParameter = new Object[] { slotID };
            Object ob_phone = method.invoke(telephony, obParameter);

            if (ob_phone != null) {
                simState = Integer.parseInt(ob_phone.toString());
            }
            return simState;
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
    }

    /**
     * Returns whatever the method returns, null included; only lookup or invocation failures
     * become GeminiMethodNotFoundException.
     */
    private static Object getObjectMethodFunc(Context context, String predictedMethodName, int slotID)
        throws GeminiMethodNotFoundException {

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
            Class<?>[] parameter = new Class[] {int.class};
            Method method = telephonyClass.getMethod(predictedMethodName, parameter);

            Object[] obParameter = new Object[] {slotID};

            return method.invoke(telephony, obParameter);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
    }

    /**
     * From API 22 the int forms of getSubscriberId and getSimSerialNumber take a subscription id,
     * not a slot index, so there this calls name(int) with the id of the SIM in slotID, and gives
     * null for an empty slot. Before API 22 it is getObjectMethodFunc.
     */
    private static Object getSlotSubIdMethodFunc(Context context, String predictedMethodName, int slotID)
        throws GeminiMethodNotFoundException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getObjectMethodFunc(context, predictedMethodName, slotID);
        }
        SubscriptionInfo info;
        try {
            // Any exception from the subscription lookup is reported as not found, so the caller
            // moves on to its next candidate name.
            info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(slotID);
        } catch (Exception e) {
            throw new GeminiMethodNotFoundException(predictedMethodName);
        }
        // The subscription id is passed as the int argument. For example, if slot 1 holds a
        // subscription with id 3, this calls name(3).
        return info == null ? null : getObjectMethodFunc(context, predictedMethodName, info.getSubscriptionId());
    }

    /**
     * Checked exception whose message is the method name; callers use it as the signal to try the
     * next candidate name.
     */
    private static class GeminiMethodNotFoundException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }
    }
}
