package com.bn.gmodule.commondata.po;

import com.bn.javax.po.BasePo;

import java.sql.Blob;

/**
 * Resource record carrying both metadata and file content. Content can be held as a byte array or
 * as a JDBC Blob; the two fields are independent and nothing here keeps them in step.
 */
public class ResManagePo extends BasePo {
	/**
	 * resId, typeId and refNums are Integer, so they stay null when unset. fileSize, isPic and
	 * count are primitives and default to 0.
	 */
	private Integer resId; //资源ID
	private String infoType; //资源类别
	private String infoTypeName; //资源类别中文名
	private String projectName;
	private Integer typeId; //资料类型
	private String typeName;
	private String resDesc; //资源描述
	private String resFile; //文件名称
	/**
	 * A float holds every whole number only up to 2^24 (16,777,216), so byte counts above that may
	 * be stored inexactly.
	 */
	private float fileSize; //文件大小
	private String mimeType; //文件类型
	/**
	 * isPic is an int flag, not a boolean. The accessors pass any int through unchanged.
	 */
	private int isPic; //是否图片
	private String createBy; //创建人
	/**
	 * Times are plain strings; this class does no parsing or format check.
	 */
	private String createTime; //创建时间
	private String modifyBy; //最后修改人
	private String modifyTime; //最后修改时间
	private byte[] bytesContent; //文件内容
	private Integer refNums; //被引用的次数
	private int count;
	private Blob bytesContentBlob;
	
	public Blob getBytesContentBlob() {
		return bytesContentBlob;
	}
	public void setBytesContentBlob(Blob bytesContentBlob) {
		this.bytesContentBlob = bytesContentBlob;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes made through it change this object.
	 */
	public byte[] getBytesContent() {
		return bytesContent;
	}
	public void setBytesContent(byte[] bytesContent) {
		this.bytesContent = bytesContent;
	}
	public Integer getRefNums() {
		return refNums;
	}
	public void setRefNums(Integer refNums) {
		this.refNums = refNums;
	}
	public float getFileSize() {
		return fileSize;
	}
	public void setFileSize(float fileSize) {
		this.fileSize = fileSize;
	}
	/**
	 * @return the resId
	 */
	public Integer getResId() {
		return resId;
	}
	/**
	 * @param resId the resId to set
	 */
	public void setResId(Integer resId) {
		this.resId = resId;
	}
	/**
	 * @return the infoType
	 */
	public String getInfoType() {
		return infoType;
	}
	/**
	 * @param infoType the infoType to set
	 */
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
	/**
	 * @return the typeId
	 */
	public Integer getTypeId() {
		return typeId;
	}
	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}
	/**
	 * @return the resDesc
	 */
	public String getResDesc() {
		return resDesc;
	}
	/**
	 * @param resDesc the resDesc to set
	 */
	public void setResDesc(String resDesc) {
		this.resDesc = resDesc;
	}
	/**
	 * @return the resFile
	 */
	public String getResFile() {
		return resFile;
	}
	/**
	 * @param resFile the resFile to set
	 */
	public void setResFile(String resFile) {
		this.resFile = resFile;
	}
	/**
	 * @return the mimeType
	 */
	public String getMimeType() {
		return mimeType;
	}
	/**
	 * @param mimeType the mimeType to set
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	/**
	 * @return the createBy
	 */
	public String getCreateBy() {
		return createBy;
	}
	/**
	 * @param createBy the createBy to set
	 */
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the modifyBy
	 */
	public String getModifyBy() {
		return modifyBy;
	}
	/**
	 * @param modifyBy the modifyBy to set
	 */
	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}
	/**
	 * @return the modifyTime
	 */
	public String getModifyTime() {
		return modifyTime;
	}
	/**
	 * @param modifyTime the modifyTime to set
	 */
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}
	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	/**
	 * @return the isPic
	 */
	public int getIsPic() {
		return isPic;
	}
	/**
	 * @param isPic the isPic to set
	 */
	public void setIsPic(int isPic) {
		this.isPic = isPic;
	}
	/**
	 * @return the infoTypeName
	 */
	public String getInfoTypeName() {
		return infoTypeName;
	}
	/**
	 * @param infoTypeName the infoTypeName to set
	 */
	public void setInfoTypeName(String infoTypeName) {
		this.infoTypeName = infoTypeName;
	}
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
}
