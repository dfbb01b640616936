/*
 * Covers uploading, storing, downloading, scaling, looking up and removing resources, plus the
 * timer task that deletes unreferenced resources. SYS_PARAM rows choose the storage mode and
 * folders. `testFolders` points them at emptied folders under target before each test, and
 * `defaults` puts the values back afterwards. `upload` posts a PNG and returns the new resId,
 * which the tests pass to the later endpoints.
 */
package com.bn.commondata;

import com.bn.WebTestBase;
import com.bn.gmodule.commondata.dao.ResManageDao;
import com.bn.gmodule.dataaccess.service.ClearNotRelResourceService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.util.FileSystemUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Resource types, resources on disk and in the BLOB, pictures, and the clean-up
 * of unreferenced resources.
 */
public class ResManageTest extends WebTestBase {

	/**
	 * Used directly to add and remove references, which no endpoint call in this file does.
	 */
	@Autowired
	ResManageDao resManageDao;

	/**
	 * Supplies the outer instance that the timer task is constructed with.
	 */
	@Autowired
	ClearNotRelResourceService clearService;

	/** Files of the test database go under target/, apart from those of a started program. */
	@Before
	public void testFolders() {
		// The folders are deleted first, so files from an earlier run cannot satisfy a download.
		FileSystemUtils.deleteRecursively(new File("target/cdtest-res"));
		FileSystemUtils.deleteRecursively(new File("target/cdtest-pic"));
		jdbc.update("update SYS_PARAM set PARAM_VALUE = 'target/cdtest-res' where PARAM_ID = 'resource.path'");
		jdbc.update("update SYS_PARAM set PARAM_VALUE = 'target/cdtest-pic' where PARAM_ID = 'res.picture.tmppath'");
	}

	@After
	public void defaults() {
		// Resets the storage mode to "1", because `uploadDownloadAndScale` may have set it to "0".
		jdbc.update("update SYS_PARAM set PARAM_VALUE = '1' where PARAM_ID = 'resource.storage'");
		jdbc.update("update SYS_PARAM set PARAM_VALUE = 'data/resource' where PARAM_ID = 'resource.path'");
		jdbc.update("update SYS_PARAM set PARAM_VALUE = 'data/pictmp' where PARAM_ID = 'res.picture.tmppath'");
	}

	/**
	 * Produces a black 20x10 image, wider than it is tall. The transparency checks below rely on
	 * this shape.
	 */
	private byte[] png() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Checks that the server treats the file as a picture (isPic 1). The id comes from the digits
	 * after "resId": in the response body.
	 */
	private int upload(MockHttpSession session, byte[] bytes, String typeId, String desc) throws Exception {
		MockMultipartFile file = new MockMultipartFile("uploadFile", "cd.png", "image/png", bytes);
		String body = mvc.perform(multipart("/gmodule_resmanage_add.json").file(file).session(session)
				.param("typeId", typeId).param("infoType", "1").param("resDesc", desc))
				.andExpect(jsonPath("$.resultCode").value(1)).andExpect(jsonPath("$.data.isPic").value(1))
				.andReturn().getResponse().getContentAsString();
		return Integer.parseInt(body.replaceAll(".*\"resId\":(\\d+).*", "$1"));
	}

	/**
	 * storage "1" keeps the bytes on disk and leaves BYTES_CONTENT null, while "0" stores them in
	 * the BLOB. Either way, the download must return the uploaded bytes unchanged.
	 */
	private void uploadDownloadAndScale(String storage) throws Exception {
		jdbc.update("update SYS_PARAM set PARAM_VALUE = ? where PARAM_ID = 'resource.storage'", storage);
		MockHttpSession session = login();
		byte[] bytes = png();
		int id = upload(session, bytes, "1", "cd-res-" + storage);
		assertEquals(1, count("select count(*) from RES_MANAGE where RES_ID = ? and BYTES_CONTENT is "
				+ ("1".equals(storage) ? "null" : "not null"), id));
		byte[] down = mvc.perform(get("/gmodule_resmanage_filedown.json").session(session).param("id", "" + id))
				.andReturn().getResponse().getContentAsByteArray();
		assertArrayEquals(bytes, down);
		// The scaled picture is exactly 50x50, even though the source is 20x10.
		byte[] pic = mvc.perform(get("/gmodule_res_picture.json").session(session).param("id", "" + id)
				.param("w", "50").param("h", "50")).andReturn().getResponse().getContentAsByteArray();
		BufferedImage scaled = ImageIO.read(new ByteArrayInputStream(pic));
		assertEquals(50, scaled.getWidth());
		assertEquals(50, scaled.getHeight());
		// The picture page returns the id under the key "Id", with a capital I.
		mvc.perform(post("/gmodule_resmanage_findpageforpic.json").session(session).param("resDesc", "cd-res-" + storage))
				.andExpect(jsonPath("$.rows[0].Id").value(id));
		mvc.perform(post("/gmodule_resmanage_remove.json").session(session).param("id", "" + id))
				.andExpect(jsonPath("$.resultCode").value(1));
		assertEquals(0, count("select count(*) from RES_MANAGE where RES_ID = ?", id));
	}

	@Test
	public void uploadToDiskDownloadAndScale() throws Exception {
		uploadDownloadAndScale("1");
	}

	@Test
	public void uploadToBlobDownloadAndScale() throws Exception {
		uploadDownloadAndScale("0");
	}

	/**
	 * Fetches the picture scaled to 50x50 and decodes it. The caller then reads single pixels from
	 * it.
	 */
	private BufferedImage scaled(MockHttpSession session, int id) throws Exception {
		return ImageIO.read(new ByteArrayInputStream(mvc.perform(get("/gmodule_res_picture.json").session(session)
				.param("id", "" + id).param("w", "50").param("h", "50")).andReturn().getResponse().getContentAsByteArray()));
	}

	/** A name without a dot is stored under the id alone; a replaced picture is scaled anew. */
	@Test
	public void nameWithoutDotAndReplacedPicture() throws Exception {
		MockHttpSession session = login();
		// A plain-text file without an extension must still be stored and served. The download
		// must return its single byte "a".
		mvc.perform(multipart("/gmodule_resmanage_add.json").file(new MockMultipartFile("uploadFile", "README", "text/plain", "a".getBytes()))
				.session(session).param("typeId", "1").param("infoType", "1").param("resDesc", "cd-nodot"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// `count` reads the single RES_ID value as an int, here used as an id rather than a count.
		int noDot = count("select RES_ID from RES_MANAGE where RES_DESC = 'cd-nodot'");
		assertEquals("a", mvc.perform(get("/gmodule_resmanage_filedown.json").session(session).param("id", "" + noDot))
				.andReturn().getResponse().getContentAsString());
		int id = upload(session, png(), "1", "cd-replaced");
		// The 20x10 picture scaled to fit 50x50 becomes 50x25, centred with about 12 clear rows
		// above it. Row 2 therefore has alpha 0.
		assertEquals(0, scaled(session, id).getRGB(25, 2) >>> 24); // the wide picture leaves the top rows clear
		ByteArrayOutputStream tall = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB), "png", tall);
		// Modify with a new file replaces the picture. Scaling must then use the new 10x20 shape.
		mvc.perform(multipart("/gmodule_resmanage_modify.json").file(new MockMultipartFile("uploadFile", "cd.png", "image/png", tall.toByteArray()))
				.session(session).param("resId", "" + id).param("resDesc", "cd-replaced")).andExpect(jsonPath("$.resultCode").value(1));
		// 10x20 becomes 25x50, centred across about columns 12 to 37. Pixel (25, 2) lies inside
		// the image, so its alpha is 255.
		assertEquals(255, scaled(session, id).getRGB(25, 2) >>> 24);
	}

	@Test
	public void descriptionValidatorForAddAndEditThenModify() throws Exception {
		MockHttpSession session = login();
		int id = upload(session, png(), "1", "cd-desc");
		// 0 means the description is taken. Passing the record's own resId makes the same
		// description or a new one acceptable (1).
		mvc.perform(post("/gmodule_resmanage_validatedesc.json").session(session).param("resDesc", "cd-desc"))
				.andExpect(jsonPath("$.resultCode").value(0));
		mvc.perform(post("/gmodule_resmanage_validatedesc.json").session(session).param("resId", "" + id).param("resDesc", "cd-desc"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_resmanage_validatedesc.json").session(session).param("resId", "" + id).param("resDesc", "cd-other"))
				.andExpect(jsonPath("$.resultCode").value(1));
		// Modify without a file changes only the description. The stored file name stays cd.png.
		mvc.perform(post("/gmodule_resmanage_modify.json").session(session).param("resId", "" + id).param("resDesc", "cd-other"))
				.andExpect(jsonPath("$.resultCode").value(1));
		mvc.perform(post("/gmodule_resmanage_findById.json").session(session).param("id", "" + id))
				.andExpect(jsonPath("$.rows.resDesc").value("cd-other")).andExpect(jsonPath("$.rows.resFile").value("cd.png"))
				.andExpect(jsonPath("$.rows.typeName").value("项目资料"));
		mvc.perform(post("/gmodule_resmanage_findbypro.json").session(session).param("typeId", "1").param("resDesc", "cd-other"))
				.andExpect(jsonPath("$.total").value(1));
		mvc.perform(post("/gmodule_resmanage_findpage.json").session(session).param("resDesc", "cd-other"))
				.andExpect(jsonPath("$.rows[0].resId").value(id));
	}

	/**
	 * Type "2" resources are expected to be cleaned up and type "1" resources left alone. Only
	 * `used` gets a reference, through `addRef` plus `refAdd`, which raises its count.
	 */
	@Test
	public void clearTimerDeletesOnlyUnreferencedResourcesOfMarkedType() throws Exception {
		MockHttpSession session = login();
		int free = upload(session, png(), "2", "cd-free");
		int used = upload(session, png(), "2", "cd-used");
		int kept = upload(session, png(), "1", "cd-kept");
		Map<String, Object> ref = new HashMap<String, Object>();
		ref.put("resId", used);
		ref.put("infoType", "2001");
		ref.put("infoId", "cd-tpl");
		resManageDao.addRef(ref);
		resManageDao.refAdd(used);

		// The task is a nested class that is not public. Its constructor takes the service
		// instance, and `setAccessible` allows calling it. Running it directly avoids waiting for
		// the timer.
		Class<?> task = Class.forName(ClearNotRelResourceService.class.getName() + "$RemindTask");
		Constructor<?> c = task.getDeclaredConstructor(ClearNotRelResourceService.class);
		c.setAccessible(true);
		((Runnable) c.newInstance(clearService)).run();

		assertEquals(0, count("select count(*) from RES_MANAGE where RES_ID = ?", free));
		// `used` survives because it is referenced, and `kept` because its type is not cleaned.
		assertEquals(2, count("select count(*) from RES_MANAGE where RES_ID in (?, ?)", used, kept));
		// Removing the reference row and lowering the count should leave no RES_REF rows and
		// REF_NUMS at 0.
		resManageDao.removeRef(ref);
		resManageDao.refDelete(used);
		assertEquals(0, count("select count(*) from RES_REF where RES_ID = ?", used));
		assertEquals(0, count("select REF_NUMS from RES_MANAGE where RES_ID = ?", used));
	}
}
