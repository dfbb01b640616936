/*
 * Reads the host's MAC address by running a platform network command and scanning its output,
 * turns that address into a per-character shifted feature string, and checks license strings
 * against it. getMacAddress picks the Windows or Linux reader from the os.name property, and
 * getLicenseFeatures encodes its result. checkLicense decodes a 48-character license with the
 * inverse shift and compares its feature part and expiry date. Only when both pass does it store
 * the licensed counts and expiry in the instance fields that the getters expose; otherwise those
 * fields keep their previous values.
 */
package com.bn.javax.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemTools {

    // 构造获取Mac地址方法
    /**
     * 获得操作系统名称
     * @return
     */
    public static String getOSName() {
        // Lower-cased so callers can match prefixes such as "windows" or "linux" whatever
        // capitalisation the JVM reports.
        return System.getProperty("os.name").toLowerCase();
    }

    /**
     * 获得当前操作系统的Mac地址（Cent OS) 通过 ifconfig命令实现
     * @return 字符串
     */
    public static String getUnixMACAddress(){
        // Stays null when no output line contains hwaddr or when the command cannot be started or
        // read.
        String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
          process = Runtime.getRuntime().exec("ifconfig eth0"); // linux下的命令，一般取eth0为本地主网卡
          bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
          String line = null;
          int index = -1;
	      // Stops at the first line containing hwaddr, matched case-insensitively.
	      while ((line = bufferedReader.readLine()) != null ) {
	    	// 寻找标示字符串[hwaddr]
	        index = line.toLowerCase().indexOf("hwaddr");
            if(index >= 0){
              //取出mac地址并去除2边的空格
              mac = line.substring(index + "hwaddr".length() + 1).trim();
              break;
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
      }finally{
          try {
              if(bufferedReader != null){
                 bufferedReader.close();
              }
          }catch (IOException e1) {
            e1.printStackTrace();
          }
        bufferedReader = null;
        process = null;
      }
      return mac;
    }

    /**
   * 获得当前操作系统的Mac地址（Windows) 通过 ipconfig /all命令实现
   * @return String
   */
    public static String getWindowsMACAddress() {
      String mac = null;
      BufferedReader bufferedReader = null;
      Process process = null;
      try {
    	  // ipconfig /all  GB2312 代表使用的都是汉字字符
    	  process = Runtime.getRuntime().exec("ipconfig /all");
          // Decoding as GB2312 lets the Chinese label searched below compare equal to the decoded
          // command output.
          bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(),"GB2312"));
          String line = null;
          int index = -1;
          // There is no break, so when several adapters show an address the one on the last
          // matching line is returned.
          while ((line = bufferedReader.readLine()) != null) {
             //寻找标示字符串[physical address]
        	  index = line.toLowerCase().indexOf("physical address");
        	  if(index == -1)
        	  {
              //寻找标示字符串[物理地址]
        		 index = line.toLowerCase().indexOf("物理地址");
        	  }
        	  if(index >= 0){
               //找到了
               index = line.indexOf(":");//寻找":"的位置
               //取出mac地址并去除2边空格
               mac = line.substring(index+1).trim();
              }
          }
       } catch (IOException e) {
           e.printStackTrace();
       }finally{
          try {
            if(bufferedReader != null){
              bufferedReader.close();
            }
          }catch (IOException e1) {
             e1.printStackTrace();
          }
          bufferedReader = null;
          process = null;
        }  
        return mac;
   }

    /**
     * Dispatches on the OS name prefix. The unsupported-OS exception thrown below is itself caught
     * by the catch clause, as is any exception from either reader, and each is rethrown as a new
     * IOException with the same message after its stack trace is printed.
     */
    public static final String getMacAddress() throws IOException {
      // 操作系统名称
      String os = getOSName();
      // 操作系统Mac地址
      try {
          //  穿过判断如果是Windows 运行 getWindowsMACAddress()
         if(os.startsWith("windows")){
              return getWindowsMACAddress();
             // 如果是Linux  运行此方法
         }else if(os.startsWith("linux")){
           return getUnixMACAddress();
          // 否则抛出一个异常说操作系统不支持
         }else{
            throw new IOException("OS not supported : " + os);   
         }
      } catch (Exception e) {
          e.printStackTrace();
          throw new IOException(e.getMessage());   
      }
   }
    
    /**
     * Adds each character's index to its code point. For example, a MAC of "00-1A" becomes
     * '0','1','/','4','E' = "01/4E", and a 17-character MAC gives the 17 characters that
     * checkLicense compares. If the MAC lookup throws, mac stays empty and the result is an empty
     * string.
     */
    public static String getLicenseFeatures()
    {
    	String tempfeatures ="";
    	int i=0;
    	SystemTools systemtools = new SystemTools();
    	String mac = "";
    	try {
    	mac = systemtools.getMacAddress();
        }
        catch (IOException e) {
            e.printStackTrace();
	    }
        char[] maccharacter = mac.toCharArray();
        int[] macinteger = new int[100];
        int length = maccharacter.length;
        for (i =0;i<length;i++)
        {
        	macinteger[i] = maccharacter[i]+i;
        	char [] macsinglecharacter = Character.toChars(macinteger[i]);
        	tempfeatures = tempfeatures+String.valueOf(macsinglecharacter);
        }
         System.out.print("get mac:");
        System.out.print(maccharacter); 
        System.out.println(" get features="+tempfeatures);
    	return tempfeatures;
    }

	private  int maxAgentNums =0;
    private  int maxOfficeTelNums =0;
    private  int maxTrunkNums=0;
    private  Date expireDate; 
	
    /**
     * Returns 0 when valid, 1 when the license is not 48 characters, 2 when its feature part
     * differs from this host's, and 3 when it has expired; only a 0 result overwrites the stored
     * limits and expiry date.
     */
    public int  checkLicense(String license)
    {
    	String licensetemp ="";
    	String features ="";
    	String licensefeatures ="";
    	int checkresult = 1;
    	features = this.getLicenseFeatures();
    	char [] licensecharacter = license.toCharArray();
    	System.out.println("license length="+licensecharacter.length+"   license="+license);
    	if (licensecharacter.length != 48)
    	{
       		checkresult = 1;
    	}
    	else
    	{
     		int i=0;
     		int length = licensecharacter.length;
     		int [] licenseinteger = new int[100];
     		for (i=0;i<length;i++)
     		{
     			// Subtracting the index undoes the shift used in getLicenseFeatures. The decoded
     			// text is 17 feature characters, then three 4-digit counts, then a 19-character
     			// timestamp.
     			licenseinteger[i] = licensecharacter[i]-i;
        		char [] licensesinglecharacter = Character.toChars(licenseinteger[i]);
        		licensetemp = licensetemp +String.valueOf(licensesinglecharacter);
     		}
     		licensefeatures = licensetemp.substring(0,17);
     		// Positions 17-28 hold the office telephone, agent and trunk maxima, four digits each,
     		// in that order.
     		String maxTelNums =licensetemp.substring(17,29);
     		int tempMaxOfficeTelNums =Integer.valueOf(maxTelNums.substring(0,4));
     		int tempMaxAgentNums =Integer.valueOf(maxTelNums.substring(4,8));
     		int tempMaxTrunkNums =Integer.valueOf(maxTelNums.substring(8));
     		String templicensedate = licensetemp.substring(29);
     		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//格式化输入的日期格式
     		ParsePosition pos = new ParsePosition(0);
     		// Positions 29-47 are parsed as yyyy-MM-dd HH:mm:ss and compared with the current time
     		// below.
     		java.util.Date templd = formatter.parse(templicensedate, pos); 
     		java.util.Date tempdate = new Date(); 
     		// The feature mismatch is tested before expiry, so a license for another host reports
     		// 2 even when it is also expired.
     		if (!features.equals(licensefeatures))
     		{
     			checkresult = 2;
     			System.out.println("license  属性错误，将使用缺省license");
     		}
     		else
     		if (templd.compareTo(tempdate)<0)
     		{
     			checkresult = 3;
     			System.out.println("license 过期,将使用缺省license");	
     		}
     		else
     		{
     			checkresult = 0;
     			this.maxAgentNums =tempMaxAgentNums;
     			this.maxOfficeTelNums =tempMaxOfficeTelNums;
     			this.maxTrunkNums =tempMaxTrunkNums;
     			this.expireDate = templd;
     		} 
		
            // These logs print the stored fields, which after a failed check still hold earlier
            // values rather than the ones decoded from this license.
            System.out.println("check license:  check features="+licensefeatures);
    		System.out.print(" license maxAgentNums: ="+maxAgentNums);
    		System.out.print(" maxOfficeTelNums: ="+maxOfficeTelNums);
    		System.out.print(" maxTrunkNums: ="+maxTrunkNums);
    		System.out.print(" license date: ="+templicensedate);
    		System.out.println(" now date: ="+tempdate);
    		System.out.println(" license checkresult: ="+checkresult);
    	}
    	return checkresult;
    }

    
    
    public int getMaxAgentNums() {
		return maxAgentNums;
	}

	public void setMaxAgentNums(int maxAgentNums) {
		this.maxAgentNums = maxAgentNums;
	}

	public int getMaxOfficeTelNums() {
		return maxOfficeTelNums;
	}

	public void setMaxOfficeTelNums(int maxOfficeTelNums) {
		this.maxOfficeTelNums = maxOfficeTelNums;
	}

   	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

    public int getMaxTrunkNums() {
		return maxTrunkNums;
	}

	public void setMaxTrunkNums(int maxTrunkNums) {
		this.maxTrunkNums = maxTrunkNums;
	}

	/**
	 * Prints this host's MAC, then runs checkLicense on a fixed sample license so its diagnostic
	 * output can be read.
	 */
	public static void main(String[] argc)
    {
    	try{
    		System.out.println(getMacAddress());
    		SystemTools tools = new SystemTools();
    		tools.checkLicense("021897C>=JLCQRITTABFDEFLHIJKQONXYNRTQUWGXYd[\\g^_");
    		}
    	catch (Exception e){e.printStackTrace();}
    }

}
