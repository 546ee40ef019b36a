/*
 * Each test sends a request through MockMvc and unpacks the zip body into Word documents, keyed by
 * entry name in archive order. Apache POI is then used to check paragraph text, table rows and
 * footnotes. The helpers build on one another: perform yields the raw response, documents unzips
 * it, document picks one file for a single code, and texts, rows, footnotes and footnoteOf read
 * content out. The controller is also injected directly, so getPolishName can be called without a
 * request.
 */
package pl.fenbenex.n2k.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.jupiter.api.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.jdbc.Sql;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;

/**
 * Runs the three endpoints against the sites of test-data.sql and reads the zipped documents.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Sql("/test-data.sql")
class OrdinanceControllerTest {

	/**
	 * Each zip entry is named by the site code followed by one of these two suffixes. POI opens
	 * the macro-enabled docm as well as the docx.
	 */
	private static final String ATTACHMENTS = " - Załączniki.docx";
	private static final String ORDINANCE = " - Rozporządzenie.docm";

	@Autowired
	private MockMvc mvc;

	@Autowired
	private OrdinanceController controller;

	/**
	 * Returns the response even on an error status, so each test asserts the status or body
	 * itself.
	 */
	private MockHttpServletResponse perform(RequestBuilder request) throws Exception {
		return mvc.perform(request).andReturn().getResponse();
	}

	private Map<String, XWPFDocument> documents(MockHttpServletResponse response) throws Exception {
		Map<String, XWPFDocument> documents = new LinkedHashMap<>();
		// Entry names are decoded as cp852 so that Polish letters, such as those in the suffixes,
		// come back equal to the constants above. A charset other than the one used to write the
		// zip would garble the keys, and every lookup would return null.
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()), Charset.forName("cp852"));
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// transferTo stops at the end of the current entry, so each entry's bytes are copied
			// on their own before the next getNextEntry call.
			zip.transferTo(bytes);
			// The LinkedHashMap keeps the archive's entry order, which the tests compare as lists
			// of names.
			documents.put(entry.getName(), new XWPFDocument(new ByteArrayInputStream(bytes.toByteArray())));
		}
		return documents;
	}

	private XWPFDocument document(String code, String suffix) throws Exception {
		// Uses the single-code GET path. It returns null when the zip lacks that file, for example
		// the attachments of a site that has no outline.
		return documents(perform(get("/generate/" + code))).get(code + suffix);
	}

	/** The body's paragraphs that have text, with footnote references left out. */
	private static List<String> texts(XWPFDocument document) {
		// Removes each marker such as [footnoteRef:2] together with the closing parenthesis after
		// it, then drops empty paragraphs. Indexes like get(2) therefore count only paragraphs
		// that have text.
		return document.getParagraphs().stream().map(p -> p.getParagraphText().replaceAll("\\[footnoteRef:\\d+\\]\\)", ""))
				.filter(t -> !t.isEmpty()).collect(Collectors.toList());
	}

	private static List<List<String>> rows(XWPFTable table) {
		// Each row becomes the list of its cells' text. In the tables checked here, row 0 comes
		// before the numbered rows, so index n holds the row whose first cell is n.
		return table.getRows().stream().map(row -> row.getTableCells().stream().map(c -> c.getText()).collect(Collectors.toList())).collect(Collectors.toList());
	}

	private static String footnotes(XWPFDocument document) {
		// Joins the paragraphs of all footnotes with newlines, so a test can look for a phrase
		// without knowing which footnote holds it.
		return document.getFootnotes().stream().flatMap(f -> f.getParagraphs().stream()).map(XWPFParagraph::getText).collect(Collectors.joining("\n"));
	}

	/** The text of the footnote that the first paragraph starting with the given text refers to. */
	private static String footnoteOf(XWPFDocument document, String start) {
		for (XWPFParagraph paragraph : document.getParagraphs()) {
			if (paragraph.getText().startsWith(start)) {
				for (CTR run : paragraph.getCTP().getRList()) {
					// The first run that carries a footnote reference decides. Its id selects the
					// footnote, and only that footnote's first paragraph is returned.
					if (run.sizeOfFootnoteReferenceArray() > 0) {
						int id = run.getFootnoteReferenceArray(0).getId().intValue();
						return document.getFootnoteByID(id).getParagraphs().get(0).getText();
					}
				}
			}
		}
		// Null when no paragraph starts with the text, or when the matching paragraphs carry no
		// reference; the calling assertion then fails.
		return null;
	}

	@Test
	void postZipsBothDocumentsOfEachFoundSite() throws Exception {
		// NOPE matches no site and is skipped. The found sites keep the request's order, each with
		// its attachments entry before its ordinance.
		Map<String, XWPFDocument> documents = documents(perform(post("/generate").contentType(MediaType.APPLICATION_JSON)
				.content("{\"codes\": [\"PLH140001\", \"NOPE\", \"PLH140002\"]}")));
		assertEquals(Arrays.asList("PLH140001" + ATTACHMENTS, "PLH140001" + ORDINANCE, "PLH140002" + ATTACHMENTS, "PLH140002" + ORDINANCE),
				new ArrayList<>(documents.keySet()));
		// The second paragraph with text names the site in lowercase words in the ordinance, while
		// the attachments heading spells it in capitals.
		assertEquals("w sprawie specjalnego obszaru ochrony siedlisk Góry Testowe (PLH140002)", texts(documents.get("PLH140002" + ORDINANCE)).get(1));
		assertEquals("GRANICA SPECJALNEGO OBSZARU OCHRONY SIEDLISK DOLINA TESTOWA (PLH140001)", texts(documents.get("PLH140001" + ATTACHMENTS)).get(1));
	}

	@Test
	void getZipsBothDocumentsOfEachCode() throws Exception {
		// A repeated codes parameter binds to the list in request order, so PLH140003 comes first.
		// Several codes name the zip Rozporzadzenia.zip rather than after a code.
		MockHttpServletResponse response = perform(get("/generate?codes=PLH140003&codes=PLH140001"));
		assertEquals("attachment; filename=Rozporzadzenia.zip", response.getHeader("Content-Disposition"));
		Map<String, XWPFDocument> documents = documents(response);
		assertEquals(Arrays.asList("PLH140003" + ATTACHMENTS, "PLH140003" + ORDINANCE, "PLH140001" + ATTACHMENTS, "PLH140001" + ORDINANCE),
				new ArrayList<>(documents.keySet()));
		assertTrue(texts(documents.get("PLH140003" + ORDINANCE)).get(2).contains("Enklawy Testowe (PLH140003)"));
	}

	@Test
	void singleCodeZipIsNamedAfterTheCode() throws Exception {
		MockHttpServletResponse response = perform(get("/generate/PLH140002"));
		assertEquals("attachment; filename=PLH140002.zip", response.getHeader("Content-Disposition"));
		Map<String, XWPFDocument> documents = documents(response);
		assertEquals(Arrays.asList("PLH140002" + ATTACHMENTS, "PLH140002" + ORDINANCE), new ArrayList<>(documents.keySet()));
		// The site area prints as 400 with no decimals, while the province shares of this site
		// print with two, as in 198,00 ha.
		assertTrue(texts(documents.get("PLH140002" + ORDINANCE)).get(2).contains("o powierzchni 400 ha"));
	}

	@Test
	void requestsWithoutAFoundSiteWriteNothing() throws Exception {
		// An unknown path code, a GET without codes and a POST body without a codes field all get
		// 200 and an empty body, not even an empty zip.
		for (RequestBuilder request : Arrays.asList(get("/generate/NOPE"), get("/generate"),
				post("/generate").contentType(MediaType.APPLICATION_JSON).content("{}"))) {
			MockHttpServletResponse response = perform(request);
			assertEquals(200, response.getStatus());
			assertEquals(0, response.getContentAsByteArray().length);
		}
	}

	@Test
	void ordinanceNamesOneProvinceInline() throws Exception {
		// Index 2 is the § 1 paragraph. Areas use a decimal comma, so 1100.25 hectares reads
		// 1100,25 ha, and a single province is named inline.
		List<String> texts = texts(document("PLH140001", ORDINANCE));
		assertEquals("§ 1. Wyznacza się specjalny obszar ochrony siedlisk Dolina Testowa (PLH140001), zwany dalej „obszarem”,"
				+ " o powierzchni 1100,25 ha, położony w województwie mazowieckim.", texts.get(2));
		// Only the parts that the site has are named.
		assertEquals(Arrays.asList("1) typy siedlisk przyrodniczych wymienione w załączniku nr 3 do rozporządzenia;",
				"2) gatunki roślin wymienione w załączniku nr 4 do rozporządzenia;",
				"3) gatunki zwierząt wymienione w załączniku nr 5 do rozporządzenia."), texts.subList(4, 7));
	}

	@Test
	void ordinanceNamesOneProvinceAndTheEnclaveCount() throws Exception {
		XWPFDocument ordinance = document("PLH140005", ORDINANCE);
		// The enclave count is written as a word, dwóch for two, and is appended after the
		// province.
		assertTrue(texts(ordinance).get(2).endsWith("położony w województwie małopolskim, składający się z dwóch powiązanych funkcjonalnie enklaw."));
		// This site has only plant species, so § 2 is one sentence and plants take attachment
		// number 3. In PLH140001, where habitats come first, plants take number 4.
		assertEquals("§ 2. Przedmiotem ochrony w obszarze są gatunki roślin wymienione w załączniku nr 3 do rozporządzenia.", texts(ordinance).get(3));
	}

	@Test
	void ordinanceListsSeveralProvincesWithTheirAreas() throws Exception {
		XWPFDocument ordinance = document("PLH140002", ORDINANCE);
		// With several provinces the sentence ends in a colon and a numbered list follows, one
		// province per item with its area in hectares.
		assertTrue(texts(ordinance).get(2).endsWith("o powierzchni 400 ha, położony w województwach:"));
		// Every item but the last ends with a semicolon and the last with a period, after which §
		// 2 follows directly.
		assertEquals(Arrays.asList("1) łódzkim (198,00 ha);", "2) mazowieckim (196,00 ha).", "§ 2. Przedmiotem ochrony w obszarze są typy siedlisk"
				+ " przyrodniczych wymienione w załączniku nr 3 do rozporządzenia."), texts(ordinance).subList(3, 6));
	}

	@Test
	void ordinanceListOfSeveralPolygonsEndsWithTheEnclaveCount() throws Exception {
		// When an enclave count follows the list, the last province ends with a comma instead of a
		// period, and the count gets its own paragraph.
		assertEquals(Arrays.asList("1) łódzkim (99,50 ha);", "2) mazowieckim (449,00 ha),", "składający się z trzech powiązanych funkcjonalnie enklaw."),
				texts(document("PLH140003", ORDINANCE)).subList(3, 6));
	}

	@Test
	void ordinanceFootnoteCitesTheDecisionsOfTheSiteRegions() throws Exception {
		// The footnote cites only the decision of each region the site lies in: 2016/2334 for the
		// first site, 2016/2332 for the second. A site in both regions cites both, joined by oraz
		// after the full alpine citation.
		String continental = footnotes(document("PLH140001", ORDINANCE));
		assertTrue(continental.contains("(UE) 2016/2334") && !continental.contains("(UE) 2016/2332"));
		String alpine = footnotes(document("PLH140002", ORDINANCE));
		assertTrue(alpine.contains("(UE) 2016/2332") && !alpine.contains("(UE) 2016/2334"));
		String both = footnotes(document("PLH140003", ORDINANCE));
		assertTrue(both.contains("alpejski region biogeograficzny (notyfikowaną jako dokument nr\u00a0C(2016) 8185) (Dz. Urz. UE L 353 z 23.12.2016, str. 256)"
				+ " oraz decyzją wykonawczą Komisji (UE) 2016/2334"));
		assertFalse(both.contains("decyzjaWSprawiePrzyjecia"));
	}

	@Test
	void attachmentsListThePointsOfOnePolygon() throws Exception {
		// Table 0 holds the outline points, 6 rows counting row 0. Coordinates print with two
		// decimals and a decimal comma, as in 410000,00.
		List<List<String>> points = rows(document("PLH140001", ATTACHMENTS).getTables().get(0));
		assertEquals(6, points.size());
		assertEquals(Arrays.asList("2", "410000,00", "611000,00"), points.get(2));
	}

	@Test
	void attachmentsListEachExclusionOfOnePolygon() throws Exception {
		XWPFDocument attachments = document("PLH140002", ATTACHMENTS);
		List<XWPFTable> tables = attachments.getTables();
		// One table per ring: table 0 is the outer boundary, and tables 1 and 2 are the two
		// exclusions, each indexed by point number.
		assertEquals(Arrays.asList("1", "420000,00", "599000,00"), rows(tables.get(0)).get(1));
		assertEquals(Arrays.asList("3", "420400,00", "599400,00"), rows(tables.get(1)).get(3));
		assertEquals(Arrays.asList("5", "421200,00", "600200,00"), rows(tables.get(2)).get(5));
		// The second exclusion's heading spells its ordinal as a word, DRUGIE.
		assertTrue(texts(attachments).contains("2) GRANICA SPECJALNEGO OBSZARU OCHRONY SIEDLISK GÓRY TESTOWE (PLH140002) - WYŁĄCZENIE DRUGIE"));
		// The exclusion count hangs as a footnote on the outer boundary paragraph. Its text begins
		// with the parenthesis that follows the reference marker.
		assertEquals(") W specjalnym obszarze ochrony siedlisk Góry Testowe (PLH140002) występują dwa wyłączenia terenu spod ochrony.",
				footnoteOf(attachments, "GRANICA ZEWNĘTRZNA"));
		// With a single exclusion, the verb and the numeral switch to their singular forms,
		// występuje jedno.
		assertTrue(footnotes(document("PLH140006", ATTACHMENTS)).contains("Wyspa Testowa (PLH140006) występuje jedno wyłączenie terenu spod ochrony."));
	}

	@Test
	void attachmentsListEachEnclaveAndItsExclusions() throws Exception {
		XWPFDocument attachments = document("PLH140003", ATTACHMENTS);
		// Paragraphs 3 to 7 with text: exclusion headings are lettered a), b) under their enclave,
		// and the second enclave, which has no exclusions, gets no lettered lines.
		assertEquals(Arrays.asList("a) GRANICA PIERWSZEJ ENKLAWY OBSZARU - WYŁĄCZENIE PIERWSZE", "2) GRANICA DRUGIEJ ENKLAWY OBSZARU",
				"3) GRANICA TRZECIEJ ENKLAWY OBSZARU", "a) GRANICA TRZECIEJ ENKLAWY OBSZARU - WYŁĄCZENIE PIERWSZE",
				"b) GRANICA TRZECIEJ ENKLAWY OBSZARU - WYŁĄCZENIE DRUGIE"), texts(attachments).subList(3, 8));
		// Tables follow the polygons and, within each, the outer ring before its holes.
		List<String> firstPoints = attachments.getTables().stream().limit(6).map(t -> rows(t).get(1).get(2)).collect(Collectors.toList());
		// The third cell of each table's first data row, in order: enclave one's outer ring and
		// then its hole, enclave two, then enclave three and its two holes, six tables in all.
		assertEquals(Arrays.asList("550000,00", "550100,00", "650000,00", "660000,00", "660100,00", "661100,00"), firstPoints);
	}

	@Test
	void eachEnclaveFootnoteReferenceLeadsToItsOwnText() throws Exception {
		XWPFDocument attachments = document("PLH140003", ATTACHMENTS);
		// Each heading's footnote is reached through its own reference id, so the site note and
		// the two enclave notes are told apart even though all of them mention the site.
		assertTrue(footnoteOf(attachments, "GRANICA SPECJALNEGO").contains("składa się z trzech powiązanych funkcjonalnie enklaw."));
		assertTrue(footnoteOf(attachments, "1) GRANICA PIERWSZEJ").contains("W pierwszej enklawie specjalnego obszaru ochrony siedlisk"
				+ " Enklawy Testowe (PLH140003) występuje jedno wyłączenie terenu spod ochrony."));
		assertTrue(footnoteOf(attachments, "3) GRANICA TRZECIEJ").contains("W trzeciej enklawie specjalnego obszaru ochrony siedlisk"
				+ " Enklawy Testowe (PLH140003) występują dwa wyłączenia terenu spod ochrony."));
	}

	@Test
	void attachmentPartsKeepTheProtectedRowsInOrder() throws Exception {
		XWPFDocument attachments = document("PLH140001", ATTACHMENTS);
		List<String> texts = texts(attachments);
		// Five attachment headings, numbered from 1 in order, for a site with habitats, plants and
		// animals.
		assertEquals(Arrays.asList("Załącznik nr 1", "Załącznik nr 2", "Załącznik nr 3", "Załącznik nr 4", "Załącznik nr 5"),
				texts.stream().filter(t -> t.startsWith("Załącznik nr")).collect(Collectors.toList()));
		List<XWPFTable> tables = attachments.getTables();
		// Habitats rated D or deleted are left out, the rest sorted by code.
		List<List<String>> habitats = rows(tables.get(1));
		assertEquals(Arrays.asList("1", "6510", "Niżowe i górskie świeże łąki"), habitats.get(1));
		assertEquals(Arrays.asList("2", "91E0", "Łęgi wierzbowe (Salicetum albo-fragilis) i olszowe"), habitats.get(2));
		// A size of 3 is row 0 plus the two habitats that remain.
		assertEquals(3, habitats.size());
		// In the second habitat's name, the second run of the first paragraph is italic; this is
		// the Latin part, marked in the stored name.
		assertTrue(tables.get(1).getRow(2).getCell(2).getParagraphs().get(0).getRuns().get(1).isItalic());
		assertEquals(Arrays.asList(Arrays.asList("1", "sasanka otwarta", "Pulsatilla patens")), rows(tables.get(2)).subList(1, 2));
		// Row 0 plus exactly one plant, whose Polish name comes before the Latin one.
		assertEquals(2, rows(tables.get(2)).size());
		// Birds and populations rated D are left out; names come by code or by the Latin name less one "i".
		assertEquals(Arrays.asList(Arrays.asList("1", "bóbr europejski", "Castor fiber", "osiadła"),
				Arrays.asList("2", "mopek zachodni", "Barbastella barbastellii", "rozrodcza")), rows(tables.get(3)).subList(1, 3));
		// Animal rows carry a fourth column; a size of 3 means exactly the two animals shown
		// remain.
		assertEquals(3, rows(tables.get(3)).size());
	}

	@Test
	void polishNameIsFoundByCodeThenByLatinName() {
		// Pulsatilla alone can match only through code 1477. The result starts in uppercase, while
		// the attachment tables show the same names in lowercase.
		assertEquals("Sasanka otwarta", controller.getPolishName("Pulsatilla", "1477"));
		assertEquals("Wydra", controller.getPolishName("Lutra lutra", "A229"));
		assertEquals("Mopek zachodni", controller.getPolishName("Barbastella barbastellii", "1308"));
		// The result for no match is the empty string, not null, even when the code is null.
		assertEquals("", controller.getPolishName("Nothing", null));
	}

	@Test
	void siteWithoutOutlineGetsOnlyTheOrdinance() throws Exception {
		Map<String, XWPFDocument> documents = documents(perform(get("/generate/PLH140004")));
		assertEquals(Arrays.asList("PLH140004" + ORDINANCE), new ArrayList<>(documents.keySet()));
		// Without an outline, no province is found, and the sentence ends with the literal text
		// nazwa województwa.
		assertTrue(texts(documents.get("PLH140004" + ORDINANCE)).get(2).endsWith("położony w województwie nazwa województwa."));
	}

	@Test
	void speciesWithoutPolishNameLeavesTheAttachmentsOut() throws Exception {
		// A species without a Polish name drops the whole attachments file, while the ordinance is
		// still produced.
		assertEquals(Arrays.asList("PLH140005" + ORDINANCE), new ArrayList<>(documents(perform(get("/generate/PLH140005"))).keySet()));
	}

	@Test
	void repeatedRequestsGiveBackTheirDatabaseConnections() throws Exception {
		// Runs a good site and a failing site twelve times each. Connections left open by either
		// path would pile up across the rounds and make later requests fail.
		for (int i = 0; i < 12; i++) {
			assertEquals("2) mazowieckim (196,00 ha).", texts(document("PLH140002", ORDINANCE)).get(4));
			// The province query fails on this site's self-intersecting outline.
			assertEquals(Arrays.asList("PLH140007" + ATTACHMENTS), new ArrayList<>(documents(perform(get("/generate/PLH140007"))).keySet()));
		}
	}
}
