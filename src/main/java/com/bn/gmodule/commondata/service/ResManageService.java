/*
 * Manages uploaded resource files and their metadata records, stored either as files in a
 * configured directory or as byte content in the database. A system parameter decides the storage
 * mode: the value "1" means local files, and anything else means the database. Add, modify and
 * delete read that mode on every call and route to the local or database helpers before the
 * ResManageDao writes the record. Downloads follow the same switch. Picture downloads can also be
 * resized, and each resized copy is kept as a PNG in a temporary directory keyed by id and size,
 * which modifyRes clears when the file is replaced.
 */
package com.bn.gmodule.commondata.service;

import com.bn.frame.dao.SysParamDao;
import com.bn.frame.util.CommonFunction;
import com.bn.gmodule.commondata.bo.ResManageBo;
import com.bn.gmodule.commondata.dao.ResManageDao;
import com.bn.gmodule.commondata.dao.ResourcetypeDao;
import com.bn.gmodule.commondata.po.ResManagePo;
import com.bn.javax.dao.Page;

import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ResManageService {
	/**
	 * Holds the system parameter table, which is read on each call for the storage mode, the
	 * resource directory and the temporary picture directory, so config changes apply without a
	 * restart.
	 */
	@Autowired
	SysParamDao sysParamDao;

	@Autowired
	ResManageDao dao;
	@Autowired
	ResourcetypeDao resourcetypeDao;

	public MultipartFile getFile() {
		return uploadFile.get();
	}
	public void setFile(MultipartFile file) {
		this.uploadFile.set(file);
	}
	/**
	 * A Spring service is a singleton, so the upload is held per thread; setFile must run on the
	 * same request thread before addRes(Map), modifyRes(Map) or hasUploadFile reads it.
	 */
	private final ThreadLocal<MultipartFile> uploadFile = new ThreadLocal<MultipartFile>(); // 每个请求线程各自的上传文件

	/**
	 * Keys into the system parameter table, not paths themselves; the actual values come from
	 * sysParamDao.findById(key).getParamValue().
	 */
	private final String PROJECTRES_PATH = "resource.path";
	private final String RESOURCE_STORAGE = "resource.storage";
	private final String TEMP_PICTURE_PATH = "res.picture.tmppath";

	/**
	 * 查找工程图片信息，返回json
	 * 
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPage(ResManageBo bo) {
		// The Page wraps the query bo, and dao.findPage fills its total record count as a side
		// effect, so total must be read after the query, as it is here.
		Page page = new Page(bo);
		List<ResManagePo> data = new ArrayList<ResManagePo>();
		data = dao.findPage(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		map.put("total", page.getTotalRecord());
		return map;
	}

	/**
	 * 查找工程图片信息，返回json
	 * 
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findPageForPic(ResManageBo bo) {
		Page page = new Page(bo);
		List<ResManagePo> data = new ArrayList<ResManagePo>();
		data = dao.findPage(page);
		
		// Reshapes each record into the Id/desc/ImgUrl form a picture grid expects, where ImgUrl
		// points at the file download endpoint for that id.
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Id", data.get(i).getResId());
			map.put("desc", data.get(i).getResDesc());
			map.put("ImgUrl", "/apron_punish/gmodule_resmanage_filedown.json?id="
					+ data.get(i).getResId());
			result.add(map);
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", result);
		// Unlike findPage, this is the number of rows on the current page, not the total across
		// all pages.
		map.put("records", result.size());
		return map;
	}

	public Map<String, Object> addProjectRes(ResManageBo bo,
			MultipartFile mpFile) throws IllegalStateException, IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		int resultCode = 0;
		// Passing bo straight to addRes(ResManagePo, ...) relies on ResManageBo being a
		// ResManagePo; resultCode only reaches 1 if addRes returns without throwing.
		ResManagePo resPo = addRes(bo, mpFile);
		resultCode = 1;
		map.put("resultCode", Integer.valueOf(resultCode));
		map.put("data", resPo);
		map.put("resId", resPo.getResId());
		return map;
	}

	public int modifyProjectRes(ResManageBo bo, MultipartFile mpFile)
			throws IllegalStateException, IOException {
		int resultCode = 0;
		// modifyRes either returns true or throws, so in practice this yields 1 or propagates the
		// exception.
		if (modifyRes(bo, mpFile)) {
			resultCode = 1;
		}

		return resultCode;
	}

	/**
	 * 文件保存方式为“数据库”时使用。新增时只会调dao.addProjectRes,修改时只会调dao.modifyProjectRes
	 * 添加uploadFile文件信息到数据库
	 * 
	 * @param po
	 * @param picFile
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public ResManagePo uploadFileToDb(ResManagePo po, MultipartFile picFile)
			throws IllegalStateException, IOException {
		String originFileName = picFile.getOriginalFilename();
		po.setResFile(originFileName);
		po.setMimeType(picFile.getContentType());
		// Only these MIME types mark the record as a picture (isPic 1), which is what lets the
		// picture download and zoom paths treat it as an image; any other type, including null,
		// gives isPic 0.
		List<String> allowType = Arrays.asList(new String[] { "image/bmp",
				"image/png", "image/gif", "image/jpg", "image/jpeg",
				"image/pjpeg" });
		if (allowType.contains(picFile.getContentType()))
			po.setIsPic(1);
		else {
			po.setIsPic(0);
		}

		po.setFileSize(picFile.getSize());
		picFile.getBytes();

		InputStream is = null;
		is = picFile.getInputStream();
		// The whole upload is copied into memory and kept on the po, so the later
		// dao.addProjectRes or modifyProjectRes call is what actually writes the bytes to the
		// database.
		byte[] bytesContent = FileCopyUtils.copyToByteArray(is);
		po.setBytesContent(bytesContent);

		return po;
	}

	// 添加uploadFile文件信息到本地
	public ResManagePo uploadFileToLocal(ResManagePo bo, MultipartFile picFile)
			throws IllegalStateException, IOException {
		String originFileName = picFile.getOriginalFilename(); // 源文件名
		bo.setResFile(originFileName);
		bo.setMimeType(picFile.getContentType());
		List<String> allowType = Arrays.asList(new String[] { "image/bmp",
				"image/png", "image/gif", "image/jpg", "image/jpeg",
				"image/pjpeg" });
		if (allowType.contains(picFile.getContentType())) // 属于规定的图片类型则标记为图片，否则为其他类型文件
			bo.setIsPic(1);
		else {
			bo.setIsPic(0);
		}
		bo.setFileSize(picFile.getSize());
		// Requires resId to be set already (addRes assigns it first), since the stored file is
		// named by id, for example id 42 with original name photo.png becomes 42.png in the
		// resource directory.
		String fileName = bo.getResId().toString(); // 文件名用文件id表示
		String filePath = this.sysParamDao
				.findById(PROJECTRES_PATH).getParamValue(); // 获取文件存放路径
		File file = new File(filePath + "/" + fileName
				+ fileSuffix(originFileName)); // 资源id加原扩展名作为文件路径
		// Creates any missing directories so transferTo does not fail on a fresh resource path.
		if (!file.getParentFile().exists()) // 存放目录不存在则新建文件夹
			file.getParentFile().mkdirs();
		picFile.transferTo(file); // 传递
		return bo;
	}

	public int deleteFile(int id) {
		int resultCode = 0;

		// Rebuilds the same id plus suffix path that uploadFileToLocal wrote, so the two must stay
		// in step; a missing record or file name skips the delete.
		ResManagePo po = this.dao.findById(id);
		if ((po != null) && (po.getResFile() != null)) {
			String filePath = this.sysParamDao
					.findById(PROJECTRES_PATH).getParamValue(); // 存放路径是放在配置表中的
			String resFilePath = filePath + "/" + po.getResId().toString()
					+ fileSuffix(po.getResFile());
			File file = new File(resFilePath);

			file.delete();
		}
		// Returns 1 whether or not a file existed or File.delete succeeded.
		resultCode = 1;

		return resultCode;
	}

	public int removeProjectRes(int id) {
		int resultCode = 0;
		if (deleteRes(id)) {
			resultCode = 1;
		}

		return resultCode;
	}

	public Map<String, Object> findById(int id) {
		ResManagePo data = new ResManagePo();
		data = this.dao.findById(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", data);
		return map;
	}

	// 根据文件存储方式选择调用fileDownloadFromDb或fileDownloadFromLocal
	public void fileDownloadChoise(HttpServletResponse response, String id)
			throws IOException, SQLException {

		// Only the value "1" selects local files; any other stored value selects the database
		// path.
		String type = this.sysParamDao
				.findById(RESOURCE_STORAGE).getParamValue();
		if (type.equals("1"))
			fileDownloadFromLocal(response, id);
		else {
			fileDownloadFromDb(response, id);
		}
	}

	// 文件从数据库中下载
	public void fileDownloadFromDb(HttpServletResponse response, String id)
			throws IOException, SQLException {
		InputStream inStream = null;
		OutputStream op = null;
		long nLen = 0L;
		// The GB2312 bytes of the name are reinterpreted as ISO-8859-1 so each byte passes through
		// the header unchanged and a client decoding as GB2312 sees the original characters.
		response.setContentType("multipart/form-data");
		ResManagePo po = this.dao.findById(Integer.parseInt(id));
		String filename = po.getResFile();
		response.setHeader(
				"Content-Disposition",
				new StringBuilder("attachment;fileName=")
						.append(new String(filename.getBytes("gb2312"),
								"ISO8859-1")).toString());

		Map<String, Object> resultmap = new HashMap<String, Object>();
		resultmap = this.dao.findBlob(id);
		byte[] bytes = (byte[]) resultmap.get("bytesContent");
		// Expects findBlob to return non-null bytes under "bytesContent"; a ByteArrayInputStream
		// read returns all available bytes at once, so data ends up as a full copy of bytes.
		inStream = new ByteArrayInputStream(bytes, 0, bytes.length);
		int nSize = bytes.length;
		byte[] data = new byte[nSize];
		inStream.read(data);

		op = response.getOutputStream();

		op.write(data);
		op.flush();
		op.close();
		inStream.close();
	}

	// 文件从本地中下载
	public void fileDownloadFromLocal(HttpServletResponse response, String id)
			throws IOException, SQLException {
		// Rebuilds the stored path from resId plus the suffix of the original name, matching how
		// uploadFileToLocal named the file.
		OutputStream os = response.getOutputStream();
		ResManagePo po = this.dao.findById(Integer.parseInt(id));
		String filePath = this.sysParamDao
				.findById(PROJECTRES_PATH).getParamValue();
		String resFilePath = filePath + "/" + po.getResId().toString()
				+ fileSuffix(po.getResFile());

		response.setContentType("multipart/form-data");
		response.setHeader(
				"Content-Disposition",
				new StringBuilder("attachment;fileName=").append(
						po.getResFile()).toString());

		File file = new File(resFilePath);
		// Streams in 1 KB chunks so large files are not held in memory; try-with-resources closes
		// the file even if writing to the response fails.
		try (FileInputStream fis = new FileInputStream(file)) {
			int length = 0;
			byte[] buffer = new byte[1024];
			while ((length = fis.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		}
		os.flush();
		os.close();
	}

	/**
	 * 文件描述未改变或唯一时返回1，否则返回0
	 * 
	 * @param bo
	 * @return
	 */
	public int validateProjectResDesc(ResManageBo bo) {
		int resultCode = 0;
		if (bo.getResId() != null) {
			ResManagePo po = this.dao.findById(bo.getResId()
					.intValue());
			// When editing, keeping the record's own description counts as valid even though it
			// already exists in the table; otherwise a zero result from the DAO check means the
			// description is free.
			if (po.getResDesc().equals(bo.getResDesc()))
				resultCode = 1;
			else if (this.dao.validateProjectResDesc(bo) == 0)
				resultCode = 1;
			else
				resultCode = 0;
		} else if (this.dao.validateProjectResDesc(bo) == 0) {
			resultCode = 1;
		} else {
			resultCode = 0;
		}
		return resultCode;
	}

	/**
	 * 按工程查找资源文件，返回json
	 * 
	 * @param bo
	 * @return
	 */
	public Map<String, Object> findByProId(ResManageBo bo) {
		Page page = new Page(bo);
		List<ResManagePo> data = new ArrayList<ResManagePo>();
		data = this.dao.findByProId(page);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotalRecord());
		map.put("rows", data);
		return map;
	}

	/**
	 * 存放文件名中资源id后的部分：原文件名从第一个点起(去掉路径分隔符)，没有点时为空
	 */
	private String fileSuffix(String fileName) {
		// Drops everything before the first dot, then strips slashes and backslashes, so the
		// stored name cannot leave the resource directory; for example photo.tar.gz gives .tar.gz,
		// readme gives an empty string, and a/b.c/d.png gives .cd.png.
		return fileName.replaceFirst("^[^.]*", "").replaceAll("[/\\\\]", "");
	}

	public boolean hasUploadFile() {
		if ((this.uploadFile.get() != null) && (!this.uploadFile.get().isEmpty()))
			return true;
		return false;
	}

	/***
	 * 新增资源
	 * 
	 * @param po
	 * @param file
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public ResManagePo addRes(ResManagePo po, MultipartFile file)
			throws IllegalStateException, IOException {
		// The id is taken from the DAO before any upload because uploadFileToLocal names the file
		// after it.
		int resId = this.dao.createResId();
		po.setResId(Integer.valueOf(resId));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		po.setCreateBy(CommonFunction.getUserFromSession().getUserId());
		po.setCreateTime(df.format(new Date()));
		po.setModifyBy(CommonFunction.getUserFromSession().getUserId());
		po.setModifyTime(df.format(new Date()));

		// A new resource starts with no references; addResRef and removeResRef move this counter
		// afterwards.
		po.setRefNums(Integer.valueOf(0));

		// Without a non-empty file, only the record is inserted, and it is marked as not a
		// picture.
		if ((file != null) && (!file.isEmpty())) {
			String storageType = this.sysParamDao
					.findById(RESOURCE_STORAGE).getParamValue();
			if (storageType.equals("1"))
				po = uploadFileToLocal(po, file);
			else
				po = uploadFileToDb(po, file);
		} else {
			po.setIsPic(Integer.valueOf(0));
		}

		this.dao.addProjectRes(po);

		return po;
	}

	public ResManagePo addRes(ResManagePo po) throws IllegalStateException,
			IOException {
		return addRes(po, null);
	}

	public ResManagePo addRes(Map<String, Object> map)
			throws IllegalStateException, IOException {
		return addRes(convertMapToResPo(map), this.uploadFile.get());
	}

	public ResManagePo addRes(Map<String, Object> map, MultipartFile file)
			throws IllegalStateException, IOException {
		return addRes(convertMapToResPo(map), file);
	}

	public boolean modifyRes(ResManagePo resPo, MultipartFile file)
			throws IllegalStateException, IOException {
		boolean success = false;
		// Reloads the stored record so fields the caller may not send (creator, reference count,
		// info type, type id, create time) are carried over rather than overwritten with nulls.
		ResManagePo po = this.dao.findById(resPo.getResId()
				.intValue());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		resPo.setCreateBy(po.getCreateBy());
		resPo.setRefNums(po.getRefNums());
		resPo.setInfoType(po.getInfoType());
		resPo.setTypeId(po.getTypeId());
		// Drops the last two characters of the stored create time, for example a value ending in
		// :ss.0 loses the .0 so it matches the yyyy-MM-dd HH:mm:ss form used on insert; a stored
		// value shorter than two characters would throw.
		resPo.setCreateTime(po.getCreateTime().substring(0,
				po.getCreateTime().length() - 2));

		resPo.setModifyBy(CommonFunction.getUserFromSession().getUserId());
		resPo.setModifyTime(df.format(new Date()));

		if ((file != null) && (!file.isEmpty())) {
			// Resized copies are named id_width_height.png by downloadPicOp, so the "id_" prefix
			// removes every cached size of this resource; the underscore keeps id 12 from matching
			// 123_.
			File[] zoomPics = new File(this.sysParamDao.findById(TEMP_PICTURE_PATH).getParamValue()).listFiles();
			for (int i = 0; zoomPics != null && i < zoomPics.length; i++) { // 删除旧图片的缩放缓存
				if (zoomPics[i].getName().startsWith(resPo.getResId() + "_"))
					zoomPics[i].delete();
			}
			String storageType = this.sysParamDao
					.findById(RESOURCE_STORAGE).getParamValue();
			// Local mode deletes the old file before writing the new one because the new upload
			// may have a different suffix and would not overwrite it.
			if (storageType.equals("1")) {
				deleteFile(resPo.getResId().intValue());
				resPo = uploadFileToLocal(resPo, file);
			} else {
				resPo = uploadFileToDb(resPo, file);
			}
		}
		// Runs even without a new file, so metadata-only edits still save.
		this.dao.modifyProjectRes(resPo);
		success = true;

		return success;
	}

	public boolean modifyRes(Map<String, Object> map, MultipartFile file)
			throws IllegalStateException, IOException {
		return modifyRes(convertMapToResPo(map), file);
	}

	public boolean modifyRes(Map<String, Object> map)
			throws IllegalStateException, IOException {
		return modifyRes(convertMapToResPo(map), this.uploadFile.get());
	}

	public boolean modifyRes(ResManagePo resPo)
			throws IllegalStateException, IOException {
		return modifyRes(resPo, null);
	}

	public boolean deleteRes(ResManagePo resPo) {
		boolean success = false;

		String storageType = this.sysParamDao
				.findById(RESOURCE_STORAGE).getParamValue();
		// Only local storage has a separate file to remove; in database mode the content goes with
		// the record.
		if (storageType.equals("1")) {
			deleteFile(resPo.getResId().intValue());
		}
		this.dao.removeProjectRes(resPo.getResId().intValue());
		success = true;

		return success;
	}

	public boolean deleteRes(Map<String, Object> map) {
		return deleteRes(convertMapToResPo(map));
	}

	public boolean addResRef(ResManagePo resPo, String infoId) {
		Map<String, Object> map = convertRefToMap(resPo, infoId);
		return addResRef(map);
	}

	public boolean deleteRes(int resId) {
		ResManagePo po = new ResManagePo();
		po.setResId(Integer.valueOf(resId));
		return deleteRes(po);
	}

	public boolean addResRef(Map<String, Object> map) {
		boolean success = false;

		// Inserts the link row first and then increments the resource's reference counter; the map
		// must hold an Integer under resId, or the cast throws.
		this.dao.addRef(map);
		this.dao.refAdd(((Integer) map.get("resId")).intValue());
		success = true;

		return success;
	}

	public boolean removeResRef(ResManagePo resPo, String infoId) {
		Map<String, Object> map = convertRefToMap(resPo, infoId);
		return removeResRef(map);
	}

	public boolean removeResRef(Map<String, Object> map) {
		boolean success = false;

		this.dao.removeRef(map);
		// Parses resId from its string form, so any number type or numeric string works here,
		// unlike addResRef.
		this.dao.refDelete(Integer.valueOf(map.get("resId").toString())
				.intValue());
		success = true;

		return success;
	}

	private Map<String, Object> convertRefToMap(ResManagePo resPo, String infoId) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("resId", resPo.getResId());
		map.put("infoType", resPo.getInfoType());
		map.put("infoId", infoId);
		return map;
	}

	private ResManagePo convertMapToResPo(Map<String, Object> map) {
		ResManagePo po = new ResManagePo();
		Object obj = null;

		obj = map.get("resId");
		// Numeric fields missing or blank in the map stay unset instead of failing to parse;
		// string fields are cast directly and must be String or null.
		if ((obj != null) && (!"".equals(obj.toString())))
			po.setResId(Integer.valueOf(obj.toString()));
		po.setInfoType((String) map.get("infoType"));

		obj = map.get("typeId");
		if ((obj != null) && (!"".equals(obj.toString())))
			po.setTypeId(Integer.valueOf(obj.toString()));
		po.setResDesc((String) map.get("resDesc"));

		po.setResFile((String) map.get("resFile"));

		obj = map.get("fileSize");
		if ((obj != null) && (!"".equals(obj.toString())))
			po.setFileSize(Float.valueOf(obj.toString()));
		po.setMimeType((String) map.get("mimeType"));

		obj = map.get("isPic");
		if ((obj != null) && (!"".equals(obj.toString())))
			po.setIsPic(Integer.valueOf(obj.toString()));

		obj = map.get("refNums");
		if ((obj != null) && (!"".equals(obj.toString()))) {
			po.setRefNums(Integer.valueOf(obj.toString()));
		}
		po.setCreateBy((String) map.get("createBy"));

		po.setCreateTime((String) map.get("createTime"));

		po.setModifyBy((String) map.get("modifyBy"));

		po.setModifyTime((String) map.get("modifyTime"));

		return po;
	}

	/**
	 * 资源图片下载
	 * 
	 * @param response
	 * @param bo
	 * @throws IOException
	 * @throws SQLException
	 */
	public void downloadResPicture(HttpServletResponse response, ResManageBo bo)
			throws IOException, SQLException {
		String type = this.sysParamDao
				.findById(RESOURCE_STORAGE).getParamValue();

		if (type.equals("1"))
			downloadPicFromLocal(response, bo);
		else
			downloadPicFromDb(response, bo);
	}

	/**
	 * 本地图片读取
	 * 
	 * @param response
	 * @param bo
	 * @throws IOException
	 */
	public void downloadPicFromLocal(HttpServletResponse response,
			ResManageBo bo) throws IOException {
		// Looks up by bo.getId(); a missing record writes nothing to the response, and a missing
		// file writes only the headers.
		ResManagePo po = this.dao.findById(bo.getId());
		if (po != null) {
			String filePath = this.sysParamDao
					.findById(PROJECTRES_PATH).getParamValue();
			String oldPicPath = filePath + "/" + po.getResId().toString()
					+ fileSuffix(po.getResFile());

			response.setContentType("multipart/form-data");
			response.setHeader(
					"Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							po.getResFile()).toString());

			File file = new File(oldPicPath);
			if (file.exists()) {
				try (FileInputStream fis = new FileInputStream(file)) {
					// ImageIO.read returns null for content it cannot decode as an image, and
					// downloadPicOp needs a real image to measure.
					BufferedImage readImage = ImageIO.read(file);
					downloadPicOp(readImage, bo, response, fis, null);
				}
			}
		}
	}

	/**
	 * 数据库图片读取
	 * 
	 * @param response
	 * @param bo
	 * @throws IOException
	 */
	public void downloadPicFromDb(HttpServletResponse response, ResManageBo bo)
			throws IOException {
		InputStream inStream = null;
		response.setContentType("multipart/form-data");
		ResManagePo po = this.dao.findById(bo.getId());
		if (po != null) {
			String filename = po.getResFile();
			response.setHeader(
					"Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							new String(filename.getBytes("gb2312"),
									"ISO8859-1")).toString());

			Map<String, Object> resultmap = new HashMap<String, Object>();
			resultmap = this.dao.findBlob(String.valueOf(bo.getId()));
			byte[] bytes = (byte[]) resultmap.get("bytesContent");
			// Null content is skipped quietly, leaving the response without a body.
			if (bytes != null) {
				inStream = new ByteArrayInputStream(bytes, 0, bytes.length);
				BufferedImage readImage = ImageIO.read(inStream);
				downloadPicOp(readImage, bo, response, null, inStream);
			}
		}
	}

	/**
	 * 判断是否需要缩放再下载
	 * 
	 * @param readImage
	 * @param bo
	 * @param response
	 * @param fis
	 * @param inStream
	 * @throws IOException
	 */
	public void downloadPicOp(BufferedImage readImage, ResManageBo bo,
			HttpServletResponse response, FileInputStream fis,
			InputStream inStream) throws IOException {
		// Every branch below ends in downloadPic, which closes this response stream, so nothing
		// can be written after this method.
		OutputStream os = response.getOutputStream();
		String zoomPath = this.sysParamDao
				.findById(TEMP_PICTURE_PATH).getParamValue();
		// mkdir creates only the last directory level, so the parent of the temporary picture path
		// must already exist.
		File zoomPathFile = new File(zoomPath);
		if (!zoomPathFile.exists()) {
			zoomPathFile.mkdir();
		}
		// Cache files are named id_width_height.png; this name fits only the branch where both
		// sizes are given, and the other branches replace it with the computed size.
		String zoomPicName = bo.getId() + "_" + bo.getW() + "_" + bo.getH()
				+ ".png";
		String newPicPath = zoomPath + "/" + zoomPicName;
		double orgImgWidth = readImage.getWidth();
		double orgImgHeight = readImage.getHeight();

		// Both sizes given: the image is fitted inside w by h and padded, and the cached copy is
		// reused on later requests for the same size.
		if ((bo.getH() != 0) && (bo.getW() != 0)) {
			response.setHeader("Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							zoomPicName).toString());
			File newFile = new File(newPicPath);
			boolean zoomPicExists = newFile.exists();
			if (zoomPicExists) {
				FileInputStream zoomPicIn = new FileInputStream(newFile);
				downloadPic(os, zoomPicIn);
			} else {
				readImage = zoomInImage(readImage, bo.getW(), bo.getH());
				File outFile = new File(newPicPath);
				ImageIO.write(readImage, "png", outFile);
				FileInputStream zoomPicIn = new FileInputStream(outFile);
				downloadPic(os, zoomPicIn);
			}
		} else if ((bo.getH() == 0) && (bo.getW() != 0)) {
			// Only the width is given, so the height keeps the aspect ratio, for example w 300 on
			// a 600 by 400 picture gives height 200 and cache name id_300_200.png.
			double newHeight = bo.getW() * (orgImgHeight / orgImgWidth);
			zoomPicName = bo.getId() + "_" + bo.getW() + "_"
					+ (int) newHeight + ".png";
			response.setHeader("Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							zoomPicName).toString());
			File newFile = new File(new StringBuilder(String.valueOf(zoomPath))
					.append("/").append(zoomPicName).toString());
			boolean zoomPicExists = newFile.exists();
			if (zoomPicExists) {
				FileInputStream zoomPicIn = new FileInputStream(
						new StringBuilder(String.valueOf(zoomPath)).append("/")
								.append(zoomPicName).toString());
				downloadPic(os, zoomPicIn);
			} else {
				readImage = zoomInImage(readImage, bo.getW(), (int) newHeight);
				File outFile = new File(new StringBuilder(
						String.valueOf(zoomPath)).append("/")
						.append(zoomPicName).toString());
				ImageIO.write(readImage, "png", outFile);
				FileInputStream zoomPicIn = new FileInputStream(outFile);
				downloadPic(os, zoomPicIn);
			}
		} else if ((bo.getH() != 0) && (bo.getW() == 0)) {
			// Only the height is given, so the width keeps the aspect ratio, for example h 100 on
			// a 600 by 400 picture gives width 150.
			double newWidth = bo.getH() * (orgImgWidth / orgImgHeight);
			zoomPicName = bo.getId() + "_" + (int) newWidth + "_" + bo.getH()
					+ ".png";
			response.setHeader("Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							zoomPicName).toString());
			File newFile = new File(new StringBuilder(String.valueOf(zoomPath))
					.append("/").append(zoomPicName).toString());
			boolean zoomPicExists = newFile.exists();
			if (zoomPicExists) {
				FileInputStream zoomPicIn = new FileInputStream(
						new StringBuilder(String.valueOf(zoomPath)).append("/")
								.append(zoomPicName).toString());
				downloadPic(os, zoomPicIn);
			} else {
				readImage = zoomInImage(readImage, (int) newWidth, bo.getH());
				File outFile = new File(new StringBuilder(
						String.valueOf(zoomPath)).append("/")
						.append(zoomPicName).toString());
				ImageIO.write(readImage, "png", outFile);
				FileInputStream zoomPicIn = new FileInputStream(outFile);
				downloadPic(os, zoomPicIn);
			}
		} else {

			// No size requested: the original size is used, but the picture is still re-encoded
			// and cached as PNG.
			zoomPicName = bo.getId() + "_" + (int) orgImgWidth + "_"
					+ (int) orgImgHeight + ".png";
			response.setHeader("Content-Disposition",
					new StringBuilder("attachment;fileName=").append(
							zoomPicName).toString());
			File newFile = new File(new StringBuilder(String.valueOf(zoomPath))
					.append("/").append(zoomPicName).toString());
			boolean zoomPicExists = newFile.exists();
			if (zoomPicExists) {
				FileInputStream zoomPicIn = new FileInputStream(
						new StringBuilder(String.valueOf(zoomPath)).append("/")
								.append(zoomPicName).toString());
				downloadPic(os, zoomPicIn);
			} else {
				readImage = zoomInImage(readImage, (int) orgImgWidth,
						(int) orgImgHeight);
				File outFile = new File(new StringBuilder(
						String.valueOf(zoomPath)).append("/")
						.append(zoomPicName).toString());
				ImageIO.write(readImage, "png", outFile);
				FileInputStream zoomPicIn = new FileInputStream(outFile);
				downloadPic(os, zoomPicIn);
			}
		}
	}

	/**
	 * Fits the image inside width by height while keeping its aspect ratio, centres it, and leaves
	 * transparent bands; for example 400 by 200 into 100 by 100 gives scale rates 0.25 and 0.5, so
	 * it is drawn 100 by 50 at y 25.
	 */
	public static BufferedImage zoomInImage(BufferedImage originalImage,
			int width, int height) {
		BufferedImage newImage = null;
		double orgImgWidth = originalImage.getWidth();
		double orgImgHeight = originalImage.getHeight();
		double orgImgRate = orgImgWidth / orgImgHeight;

		double widthRate = width / orgImgWidth;
		double heightRate = height / orgImgHeight;
		double newImgHeight = 0.0D;
		double newImgWidth = 0.0D;
		// The smaller of the two scale rates decides, so the scaled image never exceeds the box in
		// either direction.
		if (widthRate >= heightRate) {
			newImgWidth = height * orgImgRate;
			newImgHeight = height;
		} else {
			newImgWidth = width;
			newImgHeight = width / orgImgRate;
		}

		// This first canvas and its graphics only supply a device configuration; the translucent
		// image made from it is the one returned.
		newImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		Graphics2D gd = newImage.createGraphics();

		// Integer division centres the image, putting any odd leftover pixel on the far side.
		int x = (width - (int) newImgWidth) / 2;
		int y = (height - (int) newImgHeight) / 2;

		newImage = gd.getDeviceConfiguration().createCompatibleImage(width,
				height, Transparency.TRANSLUCENT);
		gd = newImage.createGraphics();

		gd.drawImage(originalImage, x, y, (int) newImgWidth,
				(int) newImgHeight, null);
		gd.dispose();
		return newImage;
	}

	public void downloadPic(OutputStream os, FileInputStream fis)
			throws IOException {
		int length = 0;

		byte[] buffer = new byte[1024];
		try {
			while ((length = fis.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
		} finally {
			// Closes the file input even if writing fails, then flushes and closes the response
			// stream, so each response can carry only one picture.
			fis.close();
		}
		os.flush();
		os.close();
	}
}
