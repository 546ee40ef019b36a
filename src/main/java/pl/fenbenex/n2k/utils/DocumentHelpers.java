/*
 * Supplies helpers for producing Polish-language Word reports with Apache POI: wording for numbers
 * and provinces, placeholder replacement in paragraphs and footnotes, footnote creation, table
 * rows and copies, column sections, and assembly of attachments from classpath templates.
 * getDocumentTemplate loads a template, and prepareAttachmentPart fills in its attachment number
 * through replaceInParagraphs. createAttachment then appends further documents to the first one
 * through merge and appendBody, and writes the result to bytes. The three lookup maps are public
 * instance fields filled when the object is built, and sdfHelpers reads fields of site elements.
 * createAttachment closes the documents passed to it, so callers must finish with them first.
 */
package pl.fenbenex.n2k.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.PositionInParagraph;
import org.apache.poi.xwpf.usermodel.TextSegement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColumns;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFtnEdn;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STSectionMark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STVerticalAlignRun;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

import pl.fenbenex.n2k.entity.Element;
import pl.fenbenex.n2k.entity.TeritoryIntersection;
import pl.fenbenex.n2k.enums.TextFormatting;

public class DocumentHelpers {

	/**
	 * Reads child lists and field values from site elements for the Element overload of
	 * getProvincesString.
	 */
	private SDFHelpers sdfHelpers = new SDFHelpers();

	/**
	 * Keys are lower-case province names and values are their locative forms, which follow
	 * "województwie" or "województwach". Both getProvincesString overloads lower-case the input
	 * before the lookup, so keys must stay lower case.
	 */
	public Map<String, String> provinceDeclinationMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;

		{
			put("dolnośląskie", "dolnośląskim");
			put("kujawsko-pomorskie", "kujawsko-pomorskim");
			put("lubelskie", "lubelskim");
			put("lubuskie", "lubuskim");
			put("łódzkie", "łódzkim");
			put("małopolskie", "małopolskim");
			put("mazowieckie", "mazowieckim");
			put("opolskie", "opolskim");
			put("podkarpackie", "podkarpackim");
			put("podlaskie", "podlaskim");
			put("pomorskie", "pomorskim");
			put("śląskie", "śląskim");
			put("świętokrzyskie", "świętokrzyskim");
			put("warmińsko-mazurskie", "warmińsko-mazurskim");
			put("wielkopolskie", "wielkopolskim");
			put("zachodniopomorskie", "zachodniopomorskim");
			put("obszar morski", "polskim obszarze morskim");
		}
	};

	/**
	 * Maps one-letter keys to feminine Polish adjectives; lookups must use the lower-case letters
	 * exactly as stored.
	 */
	public Map<String, String> speciesTypeMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;

		{
			put("p", "osiadła");
			put("r", "rozrodcza");
			put("c", "migrująca");
			put("w", "zimująca");
		}
	};

	/**
	 * Holds only 1 to 20 and the whole tens up to 90. Each entry carries, in constructor order,
	 * the base form, the female ordinal, the neuter form and the neuter genitive, which
	 * getStringFromNumber combines for the other values below 100.
	 */
	public Map<Integer, NumberConjugation> numberStringMap = new HashMap<Integer, NumberConjugation>() {
		private static final long serialVersionUID = 1L;

		{
			put(1, new NumberConjugation("jeden", "pierwszej", "jedno", "jednego"));
			put(2, new NumberConjugation("dwa", "drugiej", "drugie", "dwóch"));
			put(3, new NumberConjugation("trzy", "trzeciej", "trzecie", "trzech"));
			put(4, new NumberConjugation("cztery", "czwartej", "czwarte", "czterech"));
			put(5, new NumberConjugation("pięć", "piątej", "piąte", "pięciu"));
			put(6, new NumberConjugation("sześć", "szóstej", "szóste", "sześciu"));
			put(7, new NumberConjugation("siedem", "siódmej", "siódme", "siedmiu"));
			put(8, new NumberConjugation("osiem", "ósmej", "ósme", "ośmiu"));
			put(9, new NumberConjugation("dziewięć", "dziewiątej", "dziewiąte", "dziewięciu"));
			put(10, new NumberConjugation("dziesięć", "dziesiątej", "dziesiąte", "dziesięciu"));
			put(11, new NumberConjugation("jedenaście", "jedenastej", "jedenaste", "jedenastu"));
			put(12, new NumberConjugation("dwanaście", "dwunastej", "dwunaste", "dwunastu"));
			put(13, new NumberConjugation("trzynaście", "trzynastej", "trzynaste", "trzynastu"));
			put(14, new NumberConjugation("czternaście", "czternastej", "czternaste", "czternastu"));
			put(15, new NumberConjugation("piętnaście", "piętnastej", "piętnaste", "piętnastu"));
			put(16, new NumberConjugation("szesnaście", "szesnastej", "szesnaste", "szesnastu"));
			put(17, new NumberConjugation("siedemnaście", "siedemnastej", "siedemnaste", "siedemnastu"));
			put(18, new NumberConjugation("osiemnaście", "osiemnastej", "osiemnaste", "osiemnastu"));
			put(19, new NumberConjugation("dziewiętnaście", "dziewiętnastej", "dziewiętnaste", "dziewiętnastu"));
			put(20, new NumberConjugation("dwadzieścia", "dwudziestej", "dwudzieste", "dwudziestu"));
			put(30, new NumberConjugation("trzydzieści", "trzydziestej", "trzydzieste", "trzydziestu"));
			put(40, new NumberConjugation("czterdzieści", "czterdziestej", "czterdzieste", "czterdziestu"));
			put(50, new NumberConjugation("pięćdziesiąt", "pięćdziesiątej", "pięćdziesiąte", "pięćdziesięciu"));
			put(60, new NumberConjugation("sześćdziesiąt", "sześćdziesiątej", "sześćdziesiąte", "sześćdziesięciu"));
			put(70, new NumberConjugation("siedemdziesiąt", "siedemdziesiątej", "siedemdziesiąte", "siedemdziesięciu"));
			put(80, new NumberConjugation("osiemdziesiąt", "osiemdziesiątej", "osiemdziesiąte", "osiemdziesięciu"));
			put(90, new NumberConjugation("dziewięćdziesiąt", "dziewięćdziesiątej", "dziewięćdziesiąte", "dziewięćdziesięciu"));
		}
	};

	/**
	 * Returns null outside 1..99; otherwise returns a direct map entry or a tens-plus-units
	 * composite, with each pair of forms joined by a space.
	 */
	public NumberConjugation getStringFromNumber(int number) {
		if (number < 1 || number > 99) {
			// only numbers from 1 to 99 are supported
			return null;
		}

		// Values 1 to 19 are single words stored in the map, so they need no composition.
		if (number < 20) {
			return numberStringMap.get(number);
		}

		// Example for 42: tens is 40 and units is 2, giving "czterdzieści dwa", "czterdziestej
		// drugiej", "czterdzieste drugie" and "czterdziestu dwóch".
		int tens = (number / 10) * 10;
		int units = number % 10;

		if (units == 0) {
			return numberStringMap.get(tens);
		} else if (units == 1) {
			NumberConjugation tensConjugation = numberStringMap.get(tens);
			NumberConjugation unitsConjugation = numberStringMap.get(units);
			return new NumberConjugation(tensConjugation.getBaseForm() + " " + unitsConjugation.getBaseForm(), tensConjugation.getOrdinalFemale() + " " + unitsConjugation.getOrdinalFemale(),
					tensConjugation.getDenominatorNeuter() + " pierwsze", tensConjugation.getGenitiveNeuter() + " " + unitsConjugation.getBaseForm());
		} else {
			NumberConjugation tensConjugation = numberStringMap.get(tens);
			NumberConjugation unitsConjugation = numberStringMap.get(units);
			return new NumberConjugation(tensConjugation.getBaseForm() + " " + unitsConjugation.getBaseForm(), tensConjugation.getOrdinalFemale() + " " + unitsConjugation.getOrdinalFemale(),
					tensConjugation.getDenominatorNeuter() + " " + unitsConjugation.getDenominatorNeuter(), tensConjugation.getGenitiveNeuter() + " " + unitsConjugation.getGenitiveNeuter());
		}
	}

	/**
	 * Collects the distinct region names from the site's adminRegions children and declines each
	 * one through provinceDeclinationMap.
	 */
	public String getProvincesString(Element site) {
		Set<String> provinces = new HashSet<String>();
		String provinceString = "";
		List<Element> adminRegions = sdfHelpers.getChildrenByName(site, "adminRegions");

		for (Element adminRegion : adminRegions) {
			String regionName = sdfHelpers.getField(adminRegion, "name");
			if (regionName != null) {
				provinces.add(regionName);
			}
		}

		// Exactly one distinct name takes the singular prefix; two or more, and also none, take
		// the plural prefix with a colon, e.g. "województwach: mazowieckim, łódzkim".
		if (provinces.size() == 1) {
			provinceString = "województwie ";
		} else {
			provinceString = "województwach: ";
		}

		int provinceCount = provinces.size();
		// The countdown puts ", " between names but not after the last one. The order follows the
		// HashSet, not the order of adminRegions.
		for (String province : provinces) {
			provinceString += provinceDeclinationMap.get(province.toLowerCase());
			if (--provinceCount > 0) {
				provinceString += ", ";
			}
		}
		return provinceString;
	}

	/**
	 * Returns an empty string for a null list. A single entry yields only its declined name, while
	 * several entries yield a numbered list with areas.
	 */
	public String getProvincesString(List<TeritoryIntersection> tiList) {

		DecimalFormat df = new DecimalFormat("0.00");
		String provinceString = "";

		if (tiList != null) {
			int provinceCount = 1;
			for (TeritoryIntersection ti : tiList) {
				if (tiList.size() == 1) {
					provinceString += provinceDeclinationMap.get(ti.getName().toLowerCase());
				} else {
					// Example for two entries: "1) mazowieckim (12,50 ha);\n2) łódzkim (3,00 ha)."
					// The area is formatted to two decimals, and any dot becomes a comma. If the
					// string is inserted through replaceInParagraphs, addTextWithLineBreaks turns
					// each "\n" into a break.
					provinceString += provinceCount + ") " + provinceDeclinationMap.get(ti.getName().toLowerCase()) + " (" + df.format(ti.getArea()).replace(".", ",") + " ha)";
					// The pre-increment compares the next item number with the list size, so every
					// entry except the last ends with ";\n" and the last one ends with ".".
					if (++provinceCount <= tiList.size()) {
						provinceString += ";\n";
					} else {
						provinceString += ".";
					}
				}
			}
		}
		return provinceString;
	}

	/* footnotes help methods start */
	public void createFootnote(XWPFDocument document, XWPFParagraph paragraph, String note) {

		// The footnotes part is created on first use, signalled by an empty footnote list. The
		// note gets a body paragraph, is registered with the document, and a matching reference
		// run is appended at the end of the given paragraph. Call this right after writing the
		// text the note refers to.
		if (document.getFootnotes().isEmpty()) {
			document.createFootnotes();
		}

		CTFtnEdn ctfInstance = CTFtnEdn.Factory.newInstance();
		// The same id links the footnote body to the reference run added to the paragraph below. It is
		// one above the highest id of the document's footnotes, so no two footnotes share it.
		BigInteger id = BigInteger.ONE;
		for (XWPFFootnote footnote : document.getFootnotes()) {
			id = id.max(footnote.getCTFtnEdn().getId().add(BigInteger.ONE));
		}
		ctfInstance.setId(id);
		// The footnote body is one justified paragraph. Its first run shows the superscript
		// footnote mark followed by ")", which matches the ")" after the reference in the body
		// text.
		CTP ctp = ctfInstance.addNewP();
		CTPPr ctppr = ctp.addNewPPr();
		ctppr.addNewPStyle().setVal("Tekstprzypisudolnego");
		ctppr.addNewJc().setVal(STJc.BOTH);
		CTR ctr = ctp.addNewR();
		CTRPr ctrpr = ctr.addNewRPr();
		ctrpr.addNewRStyle().setVal("Odwoanieprzypisudolnego");
		ctrpr.addNewVertAlign().setVal(STVerticalAlignRun.SUPERSCRIPT);
		ctrpr.addNewSz().setVal(BigInteger.valueOf(18));
		ctrpr.addNewSzCs().setVal(BigInteger.valueOf(18));
		ctr.addNewFootnoteRef();
		ctr.addNewT().setStringValue(")");
		ctr = ctp.addNewR();
		ctrpr = ctr.addNewRPr();
		ctrpr.addNewRStyle().setVal("Tekstprzypisudolnego");
		ctrpr.addNewSz().setVal(BigInteger.valueOf(18));
		ctrpr.addNewSzCs().setVal(BigInteger.valueOf(18));
		CTText cttext = ctr.addNewT();
		// Preserving space keeps any leading or trailing blanks of the note text in the saved XML.
		cttext.setStringValue(note);
		cttext.setSpace(SpaceAttribute.Space.PRESERVE);
		document.addFootnote(ctfInstance);
		// The reference run goes after all existing runs of the paragraph and carries the same id
		// as the footnote body.
		ctr = paragraph.getCTP().addNewR();
		CTRPr ctrpr2 = ctr.addNewRPr();
		ctrpr2.addNewRStyle().setVal("Odwoanieprzypisudolnego");
		ctrpr2.addNewVertAlign().setVal(STVerticalAlignRun.SUPERSCRIPT);
		ctr.addNewFootnoteReference().setId(id);
		ctr.addNewT().setStringValue(")");

		if (document.getStyles() == null)
			document.createStyles();
		// The paragraph style used by the footnote body is added only when the styles part lacks
		// it, so a template's own definition is kept. The styles part itself is created first if
		// it is absent.
		if (document.getStyles().getStyle("Tekstprzypisudolnego") == null) {
			CTStyle style = CTStyle.Factory.newInstance();
			style.setType(STStyleType.PARAGRAPH);
			style.setStyleId("Tekstprzypisudolnego");
			style.addNewName().setVal("footnote text");
			style.addNewBasedOn().setVal("Normal");
			style.addNewLink().setVal("FootnoteTextChar");
			style.addNewUiPriority().setVal(new BigInteger("99"));
			style.addNewSemiHidden();
			style.addNewUnhideWhenUsed();
			CTRPr rpr = style.addNewRPr();
			rpr.addNewSz().setVal(new BigInteger("18"));
			rpr.addNewSzCs().setVal(new BigInteger("18"));
			document.getStyles().addStyle(new XWPFStyle(style));
		}

	}
	/* footnotes help methods end */

	public long replaceInFootnotes(Map<String, String> replacements, List<XWPFFootnote> footnotes) {
		// Sums replaceInParagraphs over each footnote's paragraphs, so the same map can be applied
		// to the body and to the footnotes separately.
		long count = 0;
		for (int i = 0; i < footnotes.size(); i++) {
			count += replaceInParagraphs(replacements, footnotes.get(i).getParagraphs());
		}
		return count;
	}

	/**
	 * Counts one hit per paragraph per key found, not one per occurrence, and each hit rewrites
	 * runs in place. Keys are tried in the map's iteration order, so a later key can match text
	 * produced by an earlier replacement.
	 */
	public long replaceInParagraphs(Map<String, String> replacements, List<XWPFParagraph> xwpfParagraphs) {
		long count = 0;

		for (XWPFParagraph paragraph : xwpfParagraphs) {
			// Runs are fetched only once. The rewrites change text inside existing runs and never
			// add or remove runs, so the run indices from searchText stay valid for later keys.
			List<XWPFRun> runs = paragraph.getRuns();
			for (Map.Entry<String, String> replPair : replacements.entrySet()) {
				String find = replPair.getKey();
				String repl = replPair.getValue();
				// searchText starts at the beginning of the paragraph each time and reports only
				// the first match, as the indices of the first and last runs it covers.
				TextSegement found = paragraph.searchText(find, new PositionInParagraph());
				if (found != null) {
					count++;
					if (found.getBeginRun() == found.getEndRun()) {
						// whole search string is in one Run
						XWPFRun run = runs.get(found.getBeginRun());
						String runText = run.getText(run.getTextPosition());
						// String.replace swaps every occurrence inside this run, not just the one
						// that was found.
						String replaced = runText.replace(find, repl);
						addTextWithLineBreaks(run, replaced);

					} else {
						// The search string spans over more than one Run
						StringBuilder runTexts = new StringBuilder();
						// Collect the texts of the runs which are affected
						for (int runPos = found.getBeginRun(); runPos <= found.getEndRun(); runPos++) {
							XWPFRun run = runs.get(runPos);
							runTexts.append(run.getText(run.getTextPosition()));
						}
						String connectedRuns = runTexts.toString();
						// Joining the runs lets a key that is split by formatting be matched and
						// replaced as one string. All of the joined text then carries the first
						// run's formatting.
						String replaced = connectedRuns.replace(find, repl);

						// The first Run receives the replaced String of all
						// connected Runs

						XWPFRun partOne = runs.get(found.getBeginRun());
						// Putting the whole result into the first run and blanking the others
						// keeps the run count unchanged.
						addTextWithLineBreaks(partOne, replaced);
						// Removing the text in the other Runs.
						for (int runPos = found.getBeginRun() + 1; runPos <= found.getEndRun(); runPos++) {
							XWPFRun partNext = runs.get(runPos);
							partNext.setText("", 0);
						}
					}
				}
			}

		}
		return count;
	}

	/**
	 * Replaces the run's first text with data and turns each "\n" into a line break. For "a\nb",
	 * "a" goes into position 0, then a break, then "b" as a new text element. String.split drops
	 * trailing empty pieces, so a final "\n" adds no break.
	 */
	public void addTextWithLineBreaks(XWPFRun run, String data) {
		if (data.contains("\n")) {
			String[] lines = data.split("\n");
			run.setText(lines[0], 0); // set first line into XWPFRun
			for (int i = 1; i < lines.length; i++) {
				// add break and insert new text
				run.addBreak();
				run.setText(lines[i]);
			}

		} else {
			run.setText(data, 0);
		}
	}

	/**
	 * Returns the first paragraph that contains text, even when the text spans several runs, or
	 * null when no paragraph does.
	 */
	public XWPFParagraph getFirstParagraphWithText(String text, List<XWPFParagraph> paragraphs) {
		for (XWPFParagraph paragraph : paragraphs) {

			TextSegement found = paragraph.searchText(text, new PositionInParagraph());
			if (found != null) {
				return paragraph;
			}
		}
		return null;
	}

	/**
	 * Understands only <i> and </i>. "a <i>Bufo</i> b" splits on "<i>" into "a " and "Bufo</i> b",
	 * which yields a plain run "a ", an italic run "Bufo" and a plain run " b". New runs are
	 * appended after any runs the paragraph already has.
	 */
	public void addTextWithHTMLToParagraph(XWPFParagraph paragraph, String textWithHTML) {
		String[] splitted = textWithHTML.split("<i>");
		// split never returns null. An empty array comes only from input made of nothing but "<i>"
		// tags, and that input is then written unchanged as one run.
		if (splitted == null || splitted.length == 0) {
			XWPFRun r = paragraph.createRun();
			r.setText(textWithHTML);
		} else {
			for (String s : splitted) {
				XWPFRun r = paragraph.createRun();
				if (s.contains("</i>")) {
					String[] splitted2 = s.split("</i>");
					r.setItalic(true);
					r.setText(splitted2[0]);
					if (splitted2.length > 1) {
						paragraph.createRun().setText(splitted2[1]);
					}
				} else {
					r.setText(s);
				}
			}
		}
	}

	/**
	 * Builds a suffix from which counts are positive, checked in a fixed order: all three give
	 * "hpa", habitats with plants give "hp", habitats with animals give "ha", and habitats alone
	 * give "h". Without habitats, animals win over plants, so (0, 3, 2) gives "a"; all zero gives
	 * "".
	 */
	public String getFileSuffix(int habitatCount, int plantsCount, int animalsCount) {

		if (habitatCount > 0 && plantsCount > 0 && animalsCount > 0) {
			return "hpa";
		} else {
			if (habitatCount > 0 && plantsCount > 0) {
				return "hp";
			} else {
				if (habitatCount > 0 && animalsCount > 0) {
					return "ha";
				} else {
					if (habitatCount > 0) {
						return "h";
					} else {
						if (animalsCount > 0) {
							return "a";
						} else {
							if (plantsCount > 0) {
								return "p";
							}
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * createRow starts the row with as many cells as the table already has columns. Cells are
	 * added only when values outnumber them, and any surplus cells stay empty.
	 */
	public void addTableRow(XWPFTable table, List<String> values) {
		XWPFTableRow row = table.createRow();
		for (int i = row.getTableCells().size(); i < values.size(); i++) {
			row.createCell();
		}
		for (int i = 0; i < values.size(); i++) {
			row.getCell(i).setText(values.get(i));
		}
	}

	/**
	 * Works like addTableRow, but writes each cell through its first paragraph and first run,
	 * creating them when missing. It applies bold or italic from the value's TextFormatting, or
	 * parses <i> tags when isHtmlTags is set.
	 */
	public void addTableRowWithFormatting(XWPFTable table, List<TableCellWithFormatting> values) {
		XWPFTableRow row = table.createRow();
		for (int i = row.getTableCells().size(); i < values.size(); i++) {
			row.createCell();
		}

		for (int i = 0; i < values.size(); i++) {
			TableCellWithFormatting cell = values.get(i);

			XWPFParagraph paragraph = null;
			XWPFRun run = null;

			if (row.getCell(i).getParagraphs().size() > 0) {
				paragraph = row.getCell(i).getParagraphs().get(0);
			} else {
				paragraph = row.getCell(i).addParagraph();
			}

			// Spacing after is set for every cell regardless of its content, so all rows written
			// here share the same gap.
			paragraph.setSpacingAfterLines(10);

			if (paragraph.getRuns().size() > 0) {
				run = paragraph.getRuns().get(0);
			} else {
				run = paragraph.createRun();
			}

			// All runs are removed first because addTextWithHTMLToParagraph only appends runs.
			// Otherwise the reused run would keep its old text ahead of the new runs.
			if (cell.isHtmlTags()) {
				for (int j = paragraph.getRuns().size() - 1; j >= 0; j--) {
					paragraph.removeRun(j);
				}
				addTextWithHTMLToParagraph(paragraph, cell.getText());
			} else {
				// ITALIC_BOLD matches both checks, giving bold and italic together; any other
				// value leaves the run's existing formatting as it is.
				if (cell.getFormatting().equals(TextFormatting.BOLD) || cell.getFormatting().equals(TextFormatting.ITALIC_BOLD)) {
					run.setBold(true);
				}
				if (cell.getFormatting().equals(TextFormatting.ITALIC) || cell.getFormatting().equals(TextFormatting.ITALIC_BOLD)) {
					run.setItalic(true);
				}
				run.setText(cell.getText());
			}
		}
	}

	/**
	 * Appends the whole body of src2Document to the end of src1Document's body, then adds each of
	 * src2Document's footnotes to src1Document.
	 */
	public void merge(XWPFDocument src1Document, XWPFDocument src2Document) throws Exception {
		CTBody src1Body = src1Document.getDocument().getBody();
		CTBody src2Body = src2Document.getDocument().getBody();

		appendBody(src1Body, src2Body);

		// Footnotes are added with the ids they had in src2Document, and the reference runs copied
		// with the body still point to those ids.
		for (XWPFFootnote fn : src2Document.getFootnotes()) {
			src1Document.addFootnote(fn.getCTFtnEdn());
		}
	}

	// splices the inner XML of the appended body into the source body
	private void appendBody(CTBody src, CTBody append) throws Exception {
		// With save-outer, the appended body's text includes its own enclosing element, which the
		// substring steps below strip off.
		XmlOptions optionsOuter = new XmlOptions();
		optionsOuter.setSaveOuter();
		String appendString = append.xmlText(optionsOuter);
		String srcString = src.xmlText();
		// The body XML is cut at its first ">" and its last "<". For example, "<x>A</x>" with
		// appended "<x>B</x>" gives prefix "<x>", main "A", added "B" and suffix "</x>", which
		// parse as "<x>AB</x>". This requires the opening tag to be the first tag and the closing
		// tag the last.
		String prefix = srcString.substring(0, srcString.indexOf(">") + 1);
		String mainPart = srcString.substring(srcString.indexOf(">") + 1, srcString.lastIndexOf("<"));
		String suffix = srcString.substring(srcString.lastIndexOf("<"));
		String addPart = appendString.substring(appendString.indexOf(">") + 1, appendString.lastIndexOf("<"));
		// Parsing the joined string and calling set replaces src's contents while src keeps its
		// place in the document.
		CTBody makeBody = CTBody.Factory.parse(prefix + mainPart + addPart + suffix);
		src.set(makeBody);
	}

	/**
	 * Adds a copy of table at the end of document, between two new empty paragraphs; editing the
	 * copy leaves the original untouched.
	 */
	public XWPFTable cloneTable(XWPFDocument document, XWPFTable table) {
		// Create a deep copy of the table
		CTTbl ctTbl = CTTbl.Factory.newInstance();
		// Setting a fresh instance from the original copies the XML, making ctTbl independent of
		// table.
		ctTbl.set(table.getCTTbl());
		XWPFTable table2 = new XWPFTable(ctTbl, document);

		document.createParagraph();

		// createTable appends an empty table that reserves the last slot for the copy. The
		// returned object is the one createTable produced, not table2.
		XWPFTable newTable = document.createTable();

		// replace the last table with the clone 'table2'
		document.setTable(document.getTables().size() - 1, table2);

		document.createParagraph();
		return newTable;
	}

	/**
	 * Makes the same copy as cloneTable, without the leading paragraph, and follows it with a
	 * paragraph that closes a continuous section with the given number of columns.
	 */
	public XWPFTable cloneTableNewSection(XWPFDocument document, XWPFTable table, BigInteger columns) {
		// Create a deep copy of the table
		CTTbl ctTbl = CTTbl.Factory.newInstance();
		ctTbl.set(table.getCTTbl());
		XWPFTable table2 = new XWPFTable(ctTbl, document);

		XWPFTable newTable = document.createTable();

		// replace the last table with the clone 'table2'
		document.setTable(document.getTables().size() - 1, table2);
		addParagraphWithColumns(document, columns);
		return newTable;
	}

	/**
	 * Ends the current section as a continuous section with the given number of columns and
	 * returns the paragraph that carries those section properties.
	 */
	public XWPFParagraph addParagraphWithColumns(XWPFDocument document, BigInteger columns) {
		CTSectPr section = document.getDocument().getBody().addNewSectPr();
		CTSectType sectType = section.addNewType();
		sectType.setVal(STSectionMark.CONTINUOUS);

		CTColumns cols = section.addNewCols();
		cols.setNum(columns);

		// The same fixed page height and width are written to every section made here.
		CTPageSz pageSize = section.addNewPgSz();
		pageSize.setH(BigInteger.valueOf(16840));
		pageSize.setW(BigInteger.valueOf(11900));

		XWPFParagraph newPar = document.createParagraph();
		CTPPr pPr = newPar.getCTP().addNewPPr();
		// A sectPr inside a paragraph's properties ends a section at that paragraph, so the
		// content before newPar takes this column count. The continuous type starts the following
		// section on the same page.
		pPr.setSectPr(section);

		return newPar;
	}

	/**
	 * Looks for a .docx, then a .docm, of the given name under documentTemplates on the classpath,
	 * and returns null when neither exists. The caller owns the returned document and must close
	 * it.
	 */
	public XWPFDocument getDocumentTemplate(String name) throws IOException {
		Resource resource = null;
		resource = new ClassPathResource("documentTemplates/" + name + ".docx");
		if (!resource.exists()) {
			resource = new ClassPathResource("documentTemplates/" + name + ".docm");
		}
		if (!resource.exists()) {
			return null;
		}
		return new XWPFDocument(resource.getInputStream());
	}

	/**
	 * Loads the template "attachment_" + code and writes number into its heading; returns null
	 * when the template is absent.
	 */
	public XWPFDocument prepareAttachmentPart(String code, int number) throws IOException {
		XWPFDocument att = getDocumentTemplate("attachment_" + code);
		if (att != null) {
			Map<String, String> replacements = new HashMap<String, String>();
			// With number 3, "Załącznik nr X" becomes "Załącznik nr 3". Only body paragraphs are
			// searched, not tables or footnotes.
			replacements.put("Załącznik nr X", "Załącznik nr " + number);
			replaceInParagraphs(replacements, att.getParagraphs());
		}
		return att;
	}

	/**
	 * Joins the documents into the first one, writes it to memory and returns the bytes as a
	 * stream. An empty list throws from get(0), and a null first element returns null without
	 * closing the others. Later null entries are skipped.
	 */
	public InputStream createAttachment(List<XWPFDocument> attachments, boolean addBreakAfterFirst) throws Exception {
		XWPFDocument base = attachments.get(0);
		if (base == null) {
			return null;
		}

		XWPFRun run = null;

		// The page break after the first part is optional; between later parts it is always
		// inserted.
		if (addBreakAfterFirst) {
			run = base.createParagraph().createRun();
			run.addBreak(BreakType.PAGE);
		}

		for (int i = 1; i < attachments.size(); i++) {
			if (attachments.get(i) != null) {
				// The break paragraph is added to the attachment before it is merged, so it lands
				// after that part's content, and the last part gets none. For example, parts A, B
				// and C with the flag set give A, break, B, break, C.
				if (i < attachments.size() - 1) {
					run = attachments.get(i).createParagraph().createRun();
					run.addBreak(BreakType.PAGE);
				}
				merge(base, attachments.get(i));
			}
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		base.write(baos);
		byte[] data = baos.toByteArray();
		baos.close();

		// Every non-null document, including base, is closed after writing, so the caller can no
		// longer use any of them.
		for (int i = 0; i < attachments.size(); i++) {
			if (attachments.get(i) != null) {
				attachments.get(i).close();
			}
		}

		// The stream reads from an in-memory copy of the bytes, so it stays valid after the
		// documents are closed.
		return new ByteArrayInputStream(data);
	}

}
