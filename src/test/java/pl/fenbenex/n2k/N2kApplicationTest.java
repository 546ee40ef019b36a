/*
 * Smoke test that loads the full application context and posts one unknown site code to the
 * generate endpoint through MockMvc.
 */
package pl.fenbenex.n2k;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class N2kApplicationTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void startsAndAnswersAnUnknownCodeWithAnEmptyZip() throws Exception {
		// A codes list whose code matches no site still answers 200 with the zip content type. A
		// POST without a codes field, or a GET without a found site, instead gets an empty body,
		// as OrdinanceControllerTest checks.
		byte[] zip = mvc.perform(post("/generate").contentType(MediaType.APPLICATION_JSON).content("{\"codes\":[\"NOPE\"]}"))
				.andExpect(status().isOk()).andExpect(content().contentType("application/zip")).andReturn().getResponse().getContentAsByteArray();
		// getNextEntry returns null on its first call, so the archive holds no entries at all.
		assertNull(new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry());
	}
}
