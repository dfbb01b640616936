package com.bn.javax.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.springframework.util.NumberUtils;

/**
 * 数值格式化及转换工具
 */
public class NumberHelper {
	
	
	/**
	 * 将数值按格式解析为字符串
	 * @param number
	 * @param formatStr
	 * @return 无效值返回空字符串
	 */
	public static String parseFormatStr(Number number, String formatStr) {
		return parseFormatValue(number,formatStr,"");
    }
	
	/**
	 * 将数值按格式解析为字符串
	 * @param number
	 * @param formatStr
	 * @param defaultValue
	 * @return 无效值返回默认值
	 */
	public static String parseFormatValue(Number number, String formatStr, String defaultValue) {
		String m = null;
		try {
			if(null!=number){
				DecimalFormat df = new DecimalFormat(formatStr, DecimalFormatSymbols.getInstance(Locale.ROOT));
				m = df.format(number);
			}
		}catch(Exception e) {
			// Any failure is only printed. The caller sees defaultValue, the same result as for a
			// null number or an invalid pattern.
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
    }
    /**
     * 将数值解析为保留指定小数位数的字符串
     * @param number
     * @param pointSize
     */
	public static String parseFormatStr(Number number, Integer pointSize) {
		return parseFormatValue(number,pointSize,"");
    }
	
	/**
     * 将数值解析为保留指定小数位数的字符串
	 * @param number
	 * @param pointSize 小数点位数
	 * @param defaultValue
	 * @return 无效值返回默认值
     */
	public static String parseFormatValue(Number number, Integer pointSize, String defaultValue) {
		String m = null;
		try {
			if(null!=number){
		    	String str = "0";
				if(null!=pointSize){
					// The pattern gets pointSize zeros, but never fewer than one. pointSize 2
					// gives "0.00", and 0.125 formats as "0.12" under DecimalFormat's half-even
					// rounding. A null pointSize or 0 still gives "0.0".
					for(int i =1;i<pointSize;i++){
						str+="0";
					}
				}
				m = parseFormatStr(number,"0."+str);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
    }
	/**
	 * 将数值解析为保留指定小数位数的字符串
	 * @param object
	 * @param pointSize 小数点位数
	 */
	public static String parseFormatStr(Object object, Integer pointSize) {
		return parseFormatStr(parseNumber(object),pointSize);
    }
	/**
	 * 将数值解析为保留指定小数位数的字符串
	 * @param object
	 * @param pointSize 小数点位数
	 * @param defaultValue
	 */
	public static String parseFormatValue(Object object, Integer pointSize,String defaultValue) {
		return parseFormatValue(parseNumber(object),pointSize,defaultValue);
    }
    
	/**
	 * 将数值按格式解析为字符串
	 * @param object
	 * @param formatStr
	 */
	public static String parseFormatStr(Object object, String formatStr) {
		return parseFormatStr(parseNumber(object),formatStr);
    }
	
	
	
	/**
	 * 将数值按格式解析为字符串
	 * @param object
	 * @param formatStr
	 * @param defaultValue
	 */
	public static String parseFormatValue(Object object, String formatStr,String defaultValue) {
		return parseFormatValue(parseNumber(object),formatStr,defaultValue);
    }
	/**
	 * 将数值转换为自适应最小需求小数点 字符串
	 * @param number
	 */
	public static String parseFormatStr(Number number) {
		return parseFormatValue(number,"");
	}
	/**
	 * 将数值转换为自适应最小需求小数点 字符串
     * @param number
     * @param defaltValue
     */
	public static String parseFormatValue(Number number, String defaltValue) {
		String m = null;
		try {
			if(null!=number){
				// The number is first formatted with 16 fixed decimals, so the result always
				// contains "." Trailing zeros are then counted to build the shortest pattern. For
				// example, 1.50 becomes "1.5000000000000000", giving n = 15, pattern "0.0" and
				// result "1.5".
				DecimalFormat df = new DecimalFormat("#.0000000000000000", DecimalFormatSymbols.getInstance(Locale.ROOT));
				String str = df.format(number);
				String fomatStr ="0";
				//有小数点
				if(str.contains(".")){
					//判断小数
					if((str.length()-1)>str.lastIndexOf(".")){
						String pointVal = str.substring(str.lastIndexOf(".")+1);
						Integer pointSize = pointVal.length();
				    	// expandStr is pointSize zeros. substring(n) keeps pointSize - n of them,
				    	// one for each significant decimal.
				    	String expandStr = expandValue("", "0", pointSize);
				    	/**切割小数末尾的0**/
				    	Integer n = 0;
				    	for(;;){
				    		// This walks backwards from the last decimal while the digit is "0".
				    		// For a whole number every decimal is zero, n reaches pointSize, and
				    		// the pattern stays "0". So 3 gives "3".
				    		if(pointSize>=n+1 && "0".equals(pointVal.substring(pointSize-n-1,pointSize-n))){n++;}else{break;}
				    	}
						if(pointSize>n){
							fomatStr+="."+expandStr.substring(n);
						}
					}
				} 
				m = parseFormatStr(number,fomatStr);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaltValue:m;
    	return m;
	}
	
	/**
	 * 将数值转换为自适应最小需求小数点 字符串
	 * @param object
	 * @return
	 */
	public static String parseFormatStr(Object object) {
		return parseFormatStr(parseNumber(object));
	}
	/**
	 * 将数值转换为自适应最小需求小数点 字符串
	 * @param object
	 * @return
	 */
	public static String parseFormatValue(Object object, String defaultValue) {
		return parseFormatValue(parseNumber(object),defaultValue);
	}
	/**
	 * 将数值转换为Integer
	 * @param number 
	 * @return(无效值,返回null)
	 */
	public static Integer parseInt(Number number) {
		return parseInt(number,null);
	}
	/**
	 * 将数值转换为Integer
	 * @param number
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Integer parseInt(Number number, Integer defaultValue) {
		Integer m = null;
		try {
			if(null!=number){
				// The "#" pattern rounds half-even to a whole number before parsing, so 2.5 gives
				// 2 and 3.5 gives 4. Values outside the int range fail to parse and yield
				// defaultValue.
				m = Integer.parseInt(parseFormatStr(number,"#"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
	}
	/**
	 * 将数值转换为Integer
	 * @param object 
	 * @return(无效值,返回null)
	 */
	public static Integer parseInt(Object object) {
		return parseInt(object,null);
	}
	/**
	 * 将数值转换为Integer
	 * @param object
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Integer parseInt(Object object, Integer defaultValue) {
		return parseInt(parseNumber(object),defaultValue);
	}
	/**
	 * 将数值转换为Long
	 * @param number 
	 * @return(无效值,返回null)
	 */
	public static Long parseLong(Number number) {
		return parseLong(number,null);
	}
	/**
	 * 将数值转换为Long
	 * @param number
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Long parseLong(Number number, Long defaultValue) {
		Long m = null;
		try {
			if(null!=number){
				m = Long.parseLong(parseFormatStr(number,"#"));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
	}
	
	/**
	 * 将数值转换为Long
	 * @param object 
	 * @return(无效值,返回null)
	 */
	public static Long parseLong(Object object) {
		return parseLong(parseNumber(object));
	}
	/**
	 * 将数值转换为Long
	 * @param object
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Long parseLong(Object object, Long defaultValue) {
		return parseLong(parseNumber(object),defaultValue);
	}
	/**
	 * 将数值转换为Double
	 * @param number
	 * @param pointSize
	 * @return(无效值)
	 */
	public static Double parseDouble(Number number, Integer pointSize) {
		return parseDouble(number,pointSize,null);
	}
	/**
	 * 将数值转换为Double
	 * @param number
	 * @param pointSize
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Double parseDouble(Number number, Integer pointSize,Double defaultValue) {
		Double m = null;
		try {
			// A null number formats to "", which is treated as invalid, so defaultValue is
			// returned.
			String number_str = parseFormatStr(number,pointSize);
			if(null!=number_str && !"".equals(number_str.trim())){
				m = Double.valueOf(number_str);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
	}
	/**
	 * 将数值转换为Double
	 * @param object 
	 * @param pointSize
	 * @return(无效值)
	 */
	public static Double parseDouble(Object object, Integer pointSize) {
		return parseDouble(parseNumber(object),pointSize);
	}
	/**
	 * 将数值转换为Double
	 * @param object 
	 * @param pointSize
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Double parseDouble(Object object, Integer pointSize,Double defaultValue) {
		return parseDouble(parseNumber(object),pointSize, defaultValue);
	}
	/**
	 * 将数值转换为Double
	 * @param number 
	 * @return(无效值,返回null)
	 */
	public static Double parseDouble(Number number) {
		// The default is 4 decimal places. For example, 1.23456 gives 1.2346.
		return parseDouble(number,4);
	}
	/**
	 * 将数值转换为Double
	 * @param number 
	 * @return(无效值,默认值)
	 */
	public static Double parseDouble(Number number, Double defaultValue) {
		return parseDouble(number,4,defaultValue);
	}
	/**
	 * 将数值转换为Double
	 * @param object 
	 * @return(无效值,返回null)
	 */
	public static Double parseDouble(Object object) {
		return parseDouble(object,4);
	}
	/**
	 * 将数值转换为Double
	 * @param object 
	 * @return(无效值,默认值)
	 */
	public static Double parseDouble(Object object, Double defaultValue) {
		return parseDouble(object,4, defaultValue);
	}
	
	/**
	 * 将数值转换为Float
	 * @param number
	 * @param pointSize
	 * @return(无效值)
	 */
	public static Float parseFloat(Number number, Integer pointSize) {
		return parseFloat(number,pointSize,null);
	}
	/**
	 * 将数值转换为Float
	 * @param number
	 * @param pointSize
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Float parseFloat(Number number, Integer pointSize,Float defaultValue) {
		Float m = null;
		try {
			String number_str = parseFormatStr(number,pointSize);
			if(null!=number_str && !"".equals(number_str.trim())){
				m = Float.valueOf(number_str);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    	m = m==null?defaultValue:m;
    	return m;
	}
	/**
	 * 将数值转换为Float
	 * @param object 
	 * @param pointSize
	 * @return(无效值)
	 */
	public static Float parseFloat(Object object, Integer pointSize) {
		return parseFloat(parseNumber(object),pointSize);
	}
	/**
	 * 将数值转换为Float
	 * @param object 
	 * @param pointSize
	 * @param defaultValue
	 * @return(无效值,默认值)
	 */
	public static Float parseFloat(Object object, Integer pointSize,Float defaultValue) {
		return parseFloat(parseNumber(object),pointSize, defaultValue);
	}
	/**
	 * 将数值转换为Float
	 * @param number 
	 * @return(无效值,返回null)
	 */
	public static Float parseFloat(Number number) {
		return parseFloat(number,4);
	}
	/**
	 * 将数值转换为Float
	 * @param number 
	 * @return(无效值,默认值)
	 */
	public static Float parseFloat(Number number, Float defaultValue) {
		return parseFloat(number,4,defaultValue);
	}
	/**
	 * 将数值转换为Float
	 * @param object 
	 * @return(无效值,返回null)
	 */
	public static Float parseFloat(Object object) {
		return parseFloat(object,4);
	}
	/**
	 * 将数值转换为Float
	 * @param object 
	 * @return(无效值,默认值)
	 */
	public static Float parseFloat(Object object, Float defaultValue) {
		return parseFloat(object,4, defaultValue);
	}
	/**
	 * 数值扩展
	 * @param value （扩展基础数）
	 * @param multiple (基数)
	 * @param size (扩展幂)
	 */
	public static Integer expandValue(Integer value,Integer multiple,Integer size){
		Integer number = null;
		if(value!=null && multiple!=null && size !=null){
			if(size!=0){
				number = value;
				for(int i=0;i<size;i++){
					// This computes value * multiple^size, so (3, 10, 2) gives 300. A negative
					// size returns value unchanged. Products beyond the int range wrap around.
					number = value*multiple;
					value = number;
				}
			}else{
				number = value;
			}
		}
		return number;
	}
	/**
	 * 字符串扩展：在前面重复拼接前缀
	 * @param uno （扩展基础字符串）
	 * @param prefix (前缀)
	 * @param times (重复次数)
	 */
	public static String expandValue(String uno,String prefix,Integer times){
		if(prefix!=null && !"".equals(prefix.trim()) && times !=null){
			if(times!=0){
				if(uno==null)uno="";
				for(int i=0;i<times;i++){
					// The prefix is prepended times times, so ("", "0", 3) gives "000". A blank
					// prefix or null times returns uno as passed, which may be null.
					uno = prefix+uno;
				}
			}
		}
		return uno;
	}
	/**
	 * 解析成货币
	 * @param object
	 * @return
	 */
	public static String parseCurrency(Object object) {
		String str =parseFormatValue(object, 2, null);
		return str==null?"0.00":str;
	}
	/**
	 * 解析成货币
	 * @param value
	 * @return
	 */
	public static String parseCurrency(Number value) {
		String str =parseFormatValue(value, 2, null);
		return str==null?"0.00":str;
	}
	/**
	 * 将数值转换为数字对象
	 * @param object 
	 * @return(无效返回null)
	 */
	public static Number parseNumber(Object object) {
		Number number = null;
		try {
			// "".endsWith(s) is true only when s is empty. Blank or whitespace-only input
			// therefore yields null.
			if(null!=object &&!"".endsWith(object.toString().trim())){
				if(object instanceof Number){
					number = (Number)object;
				}else{
					// With target Number.class, Spring parses the trimmed text as a BigDecimal.
					// Non-numeric text throws, the exception is printed, and null is returned.
					number=NumberUtils.parseNumber(object.toString().trim(),Number.class);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}
	/**
	 * 将数值转换为简化字符串,默认：#.## 形式
	 * @param number 
	 * @return(无效返回空字符串)
	 */
	public static String parseToSimple(Number number) {
		return parseFormatStr(number,"#.##");
	}
	/**
	 * 将数值转换为简化字符串,默认：#.## 形式
	 * @param object 
	 * @return(无效返回空字符串)
	 */
	public static String parseToSimple(Object object) {
		return parseFormatStr(object,"#.##");
	}
	/**
	 * 比较两个数值是否相等,null按0处理
	 * @param num1 
	 * @param num2 
	 */
	public static boolean compSameValue(Number num1,Number num2) {
		// Values are compared by their shortest formatted form, so 1.50 equals 1.5. Values that
		// differ only beyond 16 decimals compare equal.
		String m = parseFormatStr(num1==null?0:num1);
		String n = parseFormatStr(num2==null?0:num2);
		return m.equals(n);
	}
	/**
	 * 比较两个数值是否相等,null按0处理
	 * @param num1 
	 * @param num2 
	 */
	public static boolean compSameValue(String num1,String num2) {
		// A string that does not parse formats to "". Two unparseable strings therefore compare
		// equal, and neither equals "0".
		String m = parseFormatStr(num1==null?"0":num1);
		String n = parseFormatStr(num2==null?"0":num2);
		return m.equals(n);
	}
	/**
	 * 比较两个数值是否相等,null按0处理
	 * @param num1 
	 * @param num2 
	 */
	public static boolean compSameValue(Number num1,String num2) {
		String m = parseFormatStr(num1==null?0:num1);
		String n = parseFormatStr(num2==null?"0":num2);
		return m.equals(n);
	}
	/**
	 * 获取不大于参数的最大10的幂
	 * @param value
	 */
	public static Integer getBase10(Integer value) {
		Integer base=null;
		// A null value throws NullPointerException on unboxing. Zero or negative values return
		// null. For example, 4567 gives 1000 and 9 gives 1.
		if(value>0){
			base = 1;
			// This divides the local parameter only, so the caller's value is unaffected.
			while((value/=10)>0){
				base*=10;
			}
		}
		return base;
	}
}
