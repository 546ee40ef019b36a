/*
 * Builds, for each requested Natura 2000 site, two Word files and streams them to the client
 * inside a ZIP: an attachments .docx holding boundary coordinate tables and lists of habitats,
 * plants and animals, and an ordinance .docm filled from a template with the site name, code,
 * area, provinces and an EU-decision footnote. Each of the three endpoints resolves a site code to
 * a site element, which is the parent of the element whose siteCode field matches. It then calls
 * generateDocument twice, first for the attachments and then for the ordinance. generateDocument
 * reads SDF data through SDFHelpers, geometry through Natura2000Service and province overlaps
 * through TeritoryProvinceService, resolves species names with getLatinName and getPolishName, and
 * edits the templates through DocumentHelpers.
 */
package pl.fenbenex.n2k.controller;

import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.xwpf.usermodel.VerticalAlign;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.XmlCursor;
import org.postgis.MultiPolygon;
import org.postgis.Polygon;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import pl.fenbenex.n2k.comparators.ElementCodeComparator;
import pl.fenbenex.n2k.comparators.SpeciesDTOComparator;
import pl.fenbenex.n2k.dto.OrdinanceGenerateInput;
import pl.fenbenex.n2k.dto.SpeciesDTO;
import pl.fenbenex.n2k.entity.Element;
import pl.fenbenex.n2k.entity.Habitats;
import pl.fenbenex.n2k.entity.Natura2000;
import pl.fenbenex.n2k.entity.SpeciesNames;
import pl.fenbenex.n2k.entity.TeritoryIntersection;
import pl.fenbenex.n2k.enums.TextFormatting;
import pl.fenbenex.n2k.service.ElementService;
import pl.fenbenex.n2k.service.HabitatsService;
import pl.fenbenex.n2k.service.Natura2000Service;
import pl.fenbenex.n2k.service.SpeciesNamesService;
import pl.fenbenex.n2k.service.TeritoryProvinceService;
import pl.fenbenex.n2k.utils.DocumentHelpers;
import pl.fenbenex.n2k.utils.SDFHelpers;
import pl.fenbenex.n2k.utils.TableCellWithFormatting;
import pl.fenbenex.n2k.utils.TeritoryHelpers;

/**
 * The handlers return void and write the ZIP straight into the HttpServletResponse, so no view is
 * resolved and the body is whatever bytes they put on the stream.
 */
@Controller
public class OrdinanceController {

    /**
     * Finds SDF elements by field name and value; every endpoint uses it to turn a site code into
     * the site element.
     */
    @Autowired
    private ElementService elementService;

    /**
     * Supplies the stored boundary geometry of a site, looked up by the requested code, for both
     * document types.
     */
    @Autowired
    private Natura2000Service natura2000Service;

    /**
     * Returns the provinces whose territory intersects a site's multipolygon; used only for the
     * ordinance text.
     */
    @Autowired
    private TeritoryProvinceService teritoryProvinceService;

    /**
     * Maps a habitat code to its display name for the habitat attachment table.
     */
    @Autowired
    private HabitatsService habitatsService;

    /**
     * Species name dictionary, queried by numeric Natura 2000 code or by Latin name.
     */
    @Autowired
    private SpeciesNamesService speciesNamesService;

    /**
     * The helpers are built with new rather than injected, so one instance of each is shared by
     * every request this controller serves.
     */
    private SDFHelpers sdfHelpers = new SDFHelpers();
    private DocumentHelpers documentHelpers = new DocumentHelpers();
    private TeritoryHelpers teritoryHelpers = new TeritoryHelpers();

    /**
     * Resolves a Polish species name in up to three steps: lookup by numeric code, then by Latin
     * name, then a retry with a Latin name whose trailing "ii" is shortened to "i". It returns ""
     * when all of them fail, so callers never receive null from here.
     */
    public String getPolishName(String latinName, String n2kCode)
    {
        String name = "";
        if(n2kCode != null && !n2kCode.isEmpty()) {
            Long code = null;
            // A code that is not a plain integer, such as "A123", leaves code null, so the code
            // lookup is skipped and the Latin-name fallback below runs.
            try {
                code = Long.parseLong(n2kCode);
            } catch (Exception ex) {}
            if (code != null) {
                SpeciesNames sn = speciesNamesService.getByN2kCode(code);
                if (sn != null && sn.getNamePl() != null) {
                    name = sn.getNamePl();
                }
            }
        }
        // Reached when there is no usable code or the code lookup gave no Polish name.
        if(name.equals(""))
        {
            SpeciesNames sn = speciesNamesService.getByLatinName(latinName);
            if(sn != null && sn.getNamePl() != null) {
                name = sn.getNamePl();
            }
            if(name.equals(""))
            {
                // Retries with one trailing "i" removed: "Xus smithii" becomes "Xus smithi". The
                // recursive call tries the same code again first and then the shortened Latin
                // name, and it stops because the shortened name no longer ends in "ii".
                if(latinName.endsWith("ii")) {
                    name = getPolishName(latinName.substring(0,latinName.length()-1), n2kCode);
                }
                if(name.equals("")) {
                    // Only logs; the empty name still goes into the output tables.
                    System.out.println("Species name not found! - " + latinName);
                }
            }
        }
        return name;
    }
    /**
     * Resolves the Latin name by numeric code only and returns "" when the code is missing,
     * non-numeric or unknown. That empty string is then passed to getPolishName as its Latin name.
     */
    public String getLatinName(String n2kCode) {
        String name = "";
        if(n2kCode != null && !n2kCode.isEmpty()) {
            Long code = null;
            try {
                code = Long.parseLong(n2kCode);
            } catch (Exception ex) {
            }
            if (code != null) {
                SpeciesNames sn = speciesNamesService.getByN2kCode(code);
                if (sn != null && sn.getNameLat() != null) {
                    name = sn.getNameLat();
                }
            }
        }
        return name;
    }

    /**
     * Builds one document and returns its bytes. A template of "ordinance" fills the ordinance
     * template; any other value builds the merged attachments document. Any exception is printed
     * and null is returned, and the endpoints then leave that ZIP entry out.
     */
    @Transactional
    private ByteArrayOutputStream generateDocument(String template, String code, Element site)
    {
        // The site's SDF children are split by kind; every later step works on these four lists.
        List<Element> habitatsList = sdfHelpers.getHabitats(site);
        List<Element> plantsList = sdfHelpers.getPlants(site);
        List<Element> animalsList = sdfHelpers.getAnimals(site);
        List<Element> biogeoRegionsList = sdfHelpers.getBiogeoRegions(site);
        // The suffix depends on how many habitats are not of representativity D and how many
        // plants and animals are not of population D. It selects the ordinance template variant
        // and decides which attachment parts are built further down, through its "h", "p" and "a"
        // letters.
        String suffix = documentHelpers.getFileSuffix(sdfHelpers.getElementsWithoutRepresentativityD(habitatsList).size(), sdfHelpers.getElementsWithoutPopulationD(plantsList).size(), sdfHelpers.getElementsWithoutPopulationD(animalsList).size());
        // Sorting by code here fixes the row order and the numbering of the habitat attachment
        // table.
        Collections.sort(habitatsList, new ElementCodeComparator());
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            XWPFDocument document = null;
            if(template.equals("ordinance")) {
                document = documentHelpers.getDocumentTemplate(template + "_" + suffix);
                Map<String, String> replacements = new HashMap<>();
                replacements.put("Nazwa obszaru", sdfHelpers.getField(site, "siteName"));
                replacements.put("Kod obszaru", sdfHelpers.getField(site, "siteCode"));
                // Turns the SDF decimal point into the Polish decimal comma, for example an area
                // of "1234.5" becomes "1234,5 ha".
                replacements.put("powierzchnia obszaru w ha", sdfHelpers.getField(site, "area").replace(".", ",") + " ha");
                Natura2000 n2k = natura2000Service.getByCode(code);
                if (n2k != null) {
                    // Each polygon of the multipolygon is one separate part of the site. The
                    // polygon count drives both the enclave sentence and the attachment layout.
                    MultiPolygon mp = new MultiPolygon(n2k.getGeometry());
                    Polygon[] polygons = mp.getPolygons();
                    String provincesSuffix = "";
                    // The enclave phrase is built only for more than one polygon, for example 3
                    // polygons give "składający się z " plus the genitive neuter form of 3 plus
                    // the rest of the phrase.
                    if(polygons.length > 1)
                    {
                        provincesSuffix = "składający się z " + documentHelpers.getStringFromNumber(polygons.length).getGenitiveNeuter() + " powiązanych funkcjonalnie enklaw";
                    }
                    List<TeritoryIntersection> tiList = teritoryProvinceService.getIntersecting(mp);
                    // With zero or one province the placeholder is replaced inline in the same
                    // sentence, and the enclave phrase is appended after a comma when there are
                    // several polygons.
                    if (tiList.size() < 2) {
                        if(polygons.length < 2) {
                            replacements.put("województwie nazwa województwa", "województwie " + documentHelpers.getProvincesString(tiList));
                        }
                        else
                        {
                            replacements.put("województwie nazwa województwa", "województwie " + documentHelpers.getProvincesString(tiList) + ", " + provincesSuffix);
                        }
                    } else {

                        // The key includes the trailing period, so the whole sentence ending
                        // becomes "województwach:" and the province list follows as separate
                        // paragraphs. The paragraph searched for below still contains the
                        // placeholder because replacements are applied only at the
                        // replaceInParagraphs call further down.
                        replacements.put("województwie nazwa województwa.", "województwach:");
                        XWPFParagraph par = documentHelpers.getFirstParagraphWithText("nazwa województwa", document.getParagraphs());
                        if (par != null) {
                            // Each province line becomes a new paragraph right after the previous
                            // one; reassigning par keeps the lines in their original order instead
                            // of inserting each one directly under the heading.
                            for (String provinceString : documentHelpers.getProvincesString(tiList).split("\n")) {
                                XmlCursor cursor = par.getCTP().newCursor();
                                cursor.toNextSibling();
                                par = document.insertNewParagraph(cursor);
                                if (polygons.length > 1) {
                                    // With several polygons every period in the line becomes a
                                    // comma, so the list runs on into the closing enclave sentence
                                    // added below.
                                    provinceString = provinceString.replace(".", ",");
                                }
                                par.createRun().setText(provinceString);
                            }
                            // The enclave phrase gets its own final paragraph, ending with the
                            // period that was removed from the province lines.
                            if (polygons.length > 1) {
                                XmlCursor cursor = par.getCTP().newCursor();
                                cursor.toNextSibling();
                                par = document.insertNewParagraph(cursor);
                                par.createRun().setText(provincesSuffix + ".");
                            }
                        }
                    }
                }
                documentHelpers.replaceInParagraphs(replacements, document.getParagraphs());

                String euDec = "";
                String regions = "";
                Map<String, String> noteReplacements = new HashMap<>();

                // Region codes of non-deleted entries are concatenated without a separator, so a
                // site in both regions gives "alpinecontinental".
                for (Element bioReg : biogeoRegionsList) {
                    if (bioReg.getDeleted() != null && bioReg.getDeleted()) {
                        continue;
                    }
                    regions += sdfHelpers.getField(bioReg, "code");
                }
                // Only a single "alpine" or a single "continental" selects one decision text. Any
                // other string, including the combined one and "" when no region is left, falls to
                // the default text that cites both decisions.
                switch (regions) {
                    case "alpine":
                        euDec = "Kod obszaru został określony zgodnie z decyzją wykonawczą Komisji (UE) 2016/2332 z dnia 9 grudnia 2016\u00a0r. w\u00a0sprawie przyjęcia dziesiątego zaktualizowanego wykazu terenów mających znaczenie dla Wspólnoty składających się na alpejski region biogeograficzny (notyfikowaną jako dokument nr\u00a0C(2016) 8185) (Dz. Urz. UE L 353 z 23.12.2016, str. 256).";
                        break;
                    case "continental":
                        euDec = "Kod obszaru został określony zgodnie z decyzją wykonawczą Komisji (UE) 2016/2334 z dnia 9 grudnia 2016\u00a0r. w\u00a0sprawie przyjęcia dziesiątego zaktualizowanego wykazu terenów mających znaczenie dla Wspólnoty składających się na kontynentalny region biogeograficzny (notyfikowaną jako dokument nr\u00a0C(2016) 8191) (Dz. Urz. UE L 353 z 23.12.2016, str. 324).";
                        break;
                    default:
                        euDec = "Kod obszaru został określony zgodnie z decyzją wykonawczą Komisji (UE) 2016/2332 z dnia 9 grudnia 2016\u00a0r. w\u00a0sprawie przyjęcia dziesiątego zaktualizowanego wykazu terenów mających znaczenie dla Wspólnoty składających się na alpejski region biogeograficzny (notyfikowaną jako dokument nr\u00a0C(2016) 8185) (Dz. Urz. UE L 353 z 23.12.2016, str. 256) oraz decyzją wykonawczą Komisji (UE) 2016/2334 z dnia 9 grudnia 2016\u00a0r. w\u00a0sprawie przyjęcia dziesiątego zaktualizowanego wykazu terenów mających znaczenie dla Wspólnoty składających się na kontynentalny region biogeograficzny (notyfikowaną jako dokument nr\u00a0C(2016) 8191) (Dz. Urz. UE L 353 z 23.12.2016, str. 324).";
                        break;
                }
                // The decision text replaces a footnote placeholder, not body text.
                noteReplacements.put("decyzjaWSprawiePrzyjecia", euDec);
                documentHelpers.replaceInFootnotes(noteReplacements, document.getFootnotes());
            }
            else {
                // Coordinates are printed with exactly two decimals, and the replace calls below
                // swap a period separator for a comma, for example 512345.678 becomes "512345,68".
                DecimalFormat df = new DecimalFormat("#.00");
                List<XWPFDocument> attachments = new ArrayList<>();
                XWPFDocument att1 = null;
                // Set when the site has holes or several polygons; its negation is passed to
                // createAttachment when the parts are merged.
                boolean hasExclusionsOrEnclaves = false;
                Natura2000 n2k = natura2000Service.getByCode(code);
                if (n2k != null) {
                    MultiPolygon mp = new MultiPolygon(n2k.getGeometry());
                    Polygon[] polygons = mp.getPolygons();
                    if (polygons.length > 0) {
                        // A single polygon yields either the exclusions layout or the plain
                        // layout. Several polygons yield the enclave layout.
                        if (polygons.length == 1) {
                            if (teritoryHelpers.hasInternalRings(polygons[0])) {
                                hasExclusionsOrEnclaves = true;
                                System.out.println("Z wyłączeniami");
                                //WITH EXCLUSIONS
                                att1 = documentHelpers.getDocumentTemplate("attachment_1ex");
                                LineString externalRing = teritoryHelpers.getExternalRing(polygons[0]);
                                List<LineString> internalRings = teritoryHelpers.getInternalRings(polygons[0]);
                                List<XWPFTable> tables = new ArrayList<>();
                                tables.add(att1.getTables().get(0));
                                tables.add(att1.getTables().get(1));

                                // One extra section is added for each hole after the first,
                                // numbered from 2. For 3 holes the loop runs for i = 0 and 1 and
                                // writes headings "2)" and "3)", so the table list grows to 4: the
                                // outer ring plus one table per hole.
                                for (int i = 0; i < internalRings.size() - 1; i++) {
                                    XWPFRun run = att1.createParagraph().createRun();
                                    run.setText((i + 2) + ") GRANICA SPECJALNEGO OBSZARU OCHRONY SIEDLISK NAZWA OBSZARU (KOD OBSZARU) - WYŁĄCZENIE " + documentHelpers.getStringFromNumber(i + 2).getDenominatorNeuter().toUpperCase());
                                    att1.createParagraph();
                                    documentHelpers.addParagraphWithColumns(att1, BigInteger.ONE);
                                    tables.add(documentHelpers.cloneTableNewSection(att1, att1.getTables().get(1), BigInteger.TWO));
                                    // An empty paragraph is added when the hole whose table was
                                    // just cloned has an odd number of points, for example 7
                                    // points but not 8.
                                    if (internalRings.get(i + 1).getNumPoints() % 2 == 1) {
                                        att1.createParagraph();
                                    }
                                }
                                // Closes the section that follows the last cloned table.
                                att1.createParagraph();
                                documentHelpers.addParagraphWithColumns(att1, BigInteger.ONE);

                                // Tables are filled by position: table 0 takes the outer ring and
                                // table i+1 takes hole i. This holds only because the loop above
                                // created them in the same order. Each row is a 1-based point
                                // number, then Y, then X.
                                XWPFTable tableGeometry = tables.get(0);
                                for (int i = 0; i < externalRing.getNumPoints(); i++) {
                                    Point point = externalRing.getPointN(i);
                                    List<String> row = new ArrayList<>();
                                    row.add(Integer.toString(i + 1));
                                    row.add(df.format(point.getY()).replace(".", ","));
                                    row.add(df.format(point.getX()).replace(".", ","));
                                    documentHelpers.addTableRow(tableGeometry, row);
                                }
                                for (int i = 0; i < internalRings.size(); i++) {
                                    tableGeometry = tables.get(i + 1);
                                    for (int j = 0; j < internalRings.get(i).getNumPoints(); j++) {
                                        Point point = internalRings.get(i).getPointN(j);
                                        List<String> row = new ArrayList<>();
                                        row.add(Integer.toString(j + 1));
                                        row.add(df.format(point.getY()).replace(".", ","));
                                        row.add(df.format(point.getX()).replace(".", ","));
                                        documentHelpers.addTableRow(tableGeometry, row);
                                    }
                                }

                                Map<String, String> replacements = new HashMap<>();
                                String exclusionsString = "";
                                // Polish agreement for the number of exclusions: 1 gives "jedno
                                // wyłączenie", 2 to 4 give "występują ... wyłączenia", and larger
                                // counts give "występuje ... wyłączeń", for example 3 gives
                                // "występują " plus the base form of 3 plus " wyłączenia".
                                if (internalRings.size() == 1) {
                                    exclusionsString = "występuje jedno wyłączenie";
                                } else if (internalRings.size() < 5) {
                                    exclusionsString = "występują " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączenia";
                                } else {
                                    exclusionsString = "występuje " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączeń";
                                }
                                replacements.put("ILOŚĆ WYŁĄCZEŃ", exclusionsString);
                                documentHelpers.replaceInFootnotes(replacements, att1.getFootnotes());
                            } else {
                                System.out.println("Bez wyłączeń i enklaw");
                                //NO EXCLUSIONS AND NO ENCLAVES
                                att1 = documentHelpers.getDocumentTemplate("attachment_1");
                                XWPFTable tableGeometry = att1.getTables().get(0);
                                for (int i = 0; i < polygons[0].numPoints(); i++) {
                                    org.postgis.Point point = polygons[0].getPoint(i);
                                    List<String> row = new ArrayList<>();
                                    row.add(Integer.toString(i + 1));
                                    row.add(df.format(point.getY()).replace(".", ","));
                                    row.add(df.format(point.getX()).replace(".", ","));
                                    documentHelpers.addTableRow(tableGeometry, row);
                                }
                            }
                        } else {
                            hasExclusionsOrEnclaves = true;
                            System.out.println("Z enklawami");
                            //WITH ENCLAVES
                                att1 = documentHelpers.getDocumentTemplate("attachment_1e");
                                //master table document for cloning
                                XWPFDocument tableDoc = documentHelpers.getDocumentTemplate("attachment_1_table");
                                List<XWPFTable> tables = new ArrayList<>();
                                tables.add(att1.getTables().get(0));
                                boolean first = true;
                                // The first pass builds the headings, footnotes and empty tables
                                // for all polygons. The second pass further down fills them using
                                // the same order.
                                for (int i = 0; i < polygons.length; i++) {
                                    boolean hasInternalRings = teritoryHelpers.hasInternalRings(polygons[i]);
                                    // Each enclave after the first gets a numbered heading using
                                    // the feminine ordinal of i+1. When it has holes, a footnote
                                    // stating the hole count is attached to that heading.
                                    if (!first) {
                                        XWPFParagraph par = att1.createParagraph();
                                        XWPFRun run = par.createRun();
                                        run.setText((i + 1) + ") GRANICA " + documentHelpers.getStringFromNumber(i + 1).getOrdinalFemale().toUpperCase()+ " ENKLAWY OBSZARU");
                                        if(hasInternalRings) {
                                            List<LineString> internalRings = teritoryHelpers.getInternalRings(polygons[i]);
                                            String exclusionsString = "";
                                            if (internalRings.size() == 1) {
                                                exclusionsString = "występuje jedno wyłączenie";
                                            } else if (internalRings.size() > 1 && internalRings.size() < 5) {
                                                exclusionsString = "występują " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączenia";
                                            } else {
                                                exclusionsString = "występuje " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączeń";
                                            }
                                            String footnote = " W " + documentHelpers.getStringFromNumber(i + 1).getOrdinalFemale() + " enklawie specjalnego obszaru ochrony siedlisk " +
                                                    "NAZWA OBSZARU (KOD OBSZARU) " + exclusionsString + " terenu spod ochrony.";
                                            // An empty superscript run is added to the heading
                                            // before the footnote is created on that paragraph.
                                            par.createRun().setSubscript(VerticalAlign.SUPERSCRIPT);
                                            documentHelpers.createFootnote(att1, par, footnote);
                                        }
                                        att1.createParagraph();
                                        documentHelpers.addParagraphWithColumns(att1, BigInteger.ONE);
                                        tables.add(documentHelpers.cloneTableNewSection(att1, tableDoc.getTables().get(1), BigInteger.TWO));
                                        if (hasInternalRings) {
                                            // The same odd-point padding as above, measured on the
                                            // outer ring when the polygon has holes and on the
                                            // whole polygon's point count otherwise.
                                            if (teritoryHelpers.getExternalRing(polygons[i]).getNumPoints() % 2 == 1) {
                                                att1.createParagraph();
                                            }
                                        } else if (polygons[i].numPoints() % 2 == 1) {
                                            att1.createParagraph();
                                        }
                                    } else {
                                        // The first polygon reuses the template's own heading and
                                        // table 0, so only its footnote is added, and it is found
                                        // by searching for the heading text.
                                        first = false;
                                        if (hasInternalRings) {
                                            XWPFParagraph par = documentHelpers.getFirstParagraphWithText("GRANICA PIERWSZEJ ENKLAWY OBSZARU", att1.getParagraphs());
                                            par.createRun().setSubscript(VerticalAlign.SUPERSCRIPT);
                                            List<LineString> internalRings = teritoryHelpers.getInternalRings(polygons[i]);
                                            String exclusionsString = "";
                                            if (internalRings.size() == 1) {
                                                exclusionsString = "występuje jedno wyłączenie";
                                            } else if (internalRings.size() > 1 && internalRings.size() < 5) {
                                                exclusionsString = "występują " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączenia";
                                            } else {
                                                exclusionsString = "występuje " + documentHelpers.getStringFromNumber(internalRings.size()).getBaseForm() + " wyłączeń";
                                            }
                                            String footnote = "W " + documentHelpers.getStringFromNumber(i + 1).getOrdinalFemale() + " enklawie specjalnego obszaru ochrony siedlisk " +
                                                    "NAZWA OBSZARU (KOD OBSZARU) " + exclusionsString + " terenu spod ochrony.";
                                            documentHelpers.createFootnote(att1, par, footnote);
                                        }
                                    }
                                    // Each hole gets a lettered subsection, with letter 'a' + j,
                                    // so j = 2 gives "c)". The first hole is labelled "PIERWSZE"
                                    // and the others use the uppercase neuter denominator form of
                                    // j+1.
                                    if (hasInternalRings) {
                                        List<LineString> internalRings = teritoryHelpers.getInternalRings(polygons[i]);
                                        for (int j = 0; j < internalRings.size(); j++) {
                                            XWPFRun run = att1.createParagraph().createRun();
                                            String number = "";
                                            if (j == 0) {
                                                number = "PIERWSZE";
                                            } else {
                                                number = documentHelpers.getStringFromNumber(j + 1).getDenominatorNeuter().toUpperCase();
                                            }
                                            run.setText(Character.toString((char)(j+97)) + ") GRANICA " + documentHelpers.getStringFromNumber(i + 1).getOrdinalFemale().toUpperCase() + " ENKLAWY OBSZARU" +
                                                    " - WYŁĄCZENIE " + number);
                                            att1.createParagraph();
                                            documentHelpers.addParagraphWithColumns(att1, BigInteger.ONE);
                                            tables.add(documentHelpers.cloneTableNewSection(att1, tableDoc.getTables().get(1), BigInteger.TWO));
                                            if (internalRings.get(j).getNumPoints() % 2 == 1) {
                                                att1.createParagraph();
                                            }
                                        }
                                    }
                                }
                                att1.createParagraph();
                                documentHelpers.addParagraphWithColumns(att1, BigInteger.ONE);

                                // The tables list is consumed strictly in creation order: per
                                // polygon, its outer table and then one table per hole. For
                                // polygons A without holes and B with 2 holes this gives 0 for A,
                                // 1 for B's outer ring, and 2 and 3 for B's holes.
                                int tableCounter = 0;
                                for (int i = 0; i < polygons.length; i++) {
                                    if (teritoryHelpers.hasInternalRings(polygons[i])) {
                                        LineString externalRing = teritoryHelpers.getExternalRing(polygons[i]);
                                        List<LineString> internalRings = teritoryHelpers.getInternalRings(polygons[i]);
                                        XWPFTable tableGeometry = tables.get(tableCounter++);
                                        for (int p = 0; p < externalRing.getNumPoints(); p++) {
                                            Point point = externalRing.getPointN(p);
                                            List<String> row = new ArrayList<>();
                                            row.add(Integer.toString(p + 1));
                                            row.add(df.format(point.getY()).replace(".", ","));
                                            row.add(df.format(point.getX()).replace(".", ","));
                                            documentHelpers.addTableRow(tableGeometry, row);
                                        }
                                        for (int j = 0; j < internalRings.size(); j++) {
                                            tableGeometry = tables.get(tableCounter++);
                                            for (int p = 0; p < internalRings.get(j).getNumPoints(); p++) {
                                                Point point = internalRings.get(j).getPointN(p);
                                                List<String> row = new ArrayList<>();
                                                row.add(Integer.toString(p + 1));
                                                row.add(df.format(point.getY()).replace(".", ","));
                                                row.add(df.format(point.getX()).replace(".", ","));
                                                documentHelpers.addTableRow(tableGeometry, row);
                                            }
                                        }
                                    } else {
                                        XWPFTable tableGeometry = tables.get(tableCounter++);
                                        for (int j = 0; j < polygons[i].numPoints(); j++) {
                                            org.postgis.Point point = polygons[i].getPoint(j);
                                            List<String> row = new ArrayList<>();
                                            row.add(Integer.toString(j + 1));
                                            row.add(df.format(point.getY()).replace(".", ","));
                                            row.add(df.format(point.getX()).replace(".", ","));
                                            documentHelpers.addTableRow(tableGeometry, row);
                                        }
                                    }
                                }

                                Map<String, String> replacements = new HashMap<>();
                                // Fills the enclave count in the footnotes with the genitive
                                // neuter form of the polygon count.
                                replacements.put("ILOŚĆ ENKLAW", documentHelpers.getStringFromNumber(polygons.length).getGenitiveNeuter());
                                documentHelpers.replaceInFootnotes(replacements, att1.getFootnotes());

                                tableDoc.close();
                        }
                    }
                }
                // Attachment 1 (geometry) and attachment 2 (a fixed template) always come first,
                // so the numbering of the later parts starts at 3.
                attachments.add(att1);

                attachments.add(documentHelpers.getDocumentTemplate("attachment_2"));

                if(suffix.contains("h")) {
                    // The part number is the number of attachments collected so far plus one. If
                    // the habitat part is dropped for having no rows, the plant part also gets
                    // number 3.
                    XWPFDocument part = documentHelpers.prepareAttachmentPart("h", attachments.size() + 1);
                    XWPFTable tableHabitats = part.getTables().get(0);

                    int habitatCounter = 1;
                    for (Element habitat : habitatsList) {
                        if (habitat.getDeleted() != null && habitat.getDeleted()) {
                            continue;
                        }
                        String habitatCode = sdfHelpers.getField(habitat, "code");
                        String representativity = sdfHelpers.getField(habitat, "representativity");

                        // Habitats with no representativity or with representativity D (either
                        // case) are left out, matching the counts that produced the suffix.
                        if(representativity == null || representativity.equalsIgnoreCase("d")) {
                            continue;
                        }
                        Habitats habitatName = habitatsService.getByCode(habitatCode);
                        List<TableCellWithFormatting> row = new ArrayList<>();
                        row.add(new TableCellWithFormatting(Integer.toString(habitatCounter)));
                        row.add(new TableCellWithFormatting(habitatCode));
                        // When no name is stored for the code, the name cell is left empty rather
                        // than skipping the row.
                        if(habitatName != null && habitatName.getName() != null) {
                            row.add(new TableCellWithFormatting(habitatName.getName(), true));
                        }
                        else
                        {
                            row.add(new TableCellWithFormatting(""));
                        }
                        habitatCounter++;
                        documentHelpers.addTableRowWithFormatting(tableHabitats, row);
                    }
                    // A counter still at 1 means no row was written; such a part is closed and
                    // left out so no empty numbered attachment appears.
                    if(habitatCounter > 1) {
                        attachments.add(part);
                    } else {
                        part.close();
                    }
                }
                if(suffix.contains("p")) {
                    XWPFDocument part = documentHelpers.prepareAttachmentPart("p", attachments.size() + 1);
                    XWPFTable tablePlants = part.getTables().get(0);

                    int plantCounter = 1;
                    List<SpeciesDTO> plantsNamesList = new ArrayList<>();
                    for (Element plant : plantsList) {
                        if (plant.getDeleted() != null && plant.getDeleted()) {
                            continue;
                        }
                        String n2kCode = sdfHelpers.getField(plant, "code");
                        String population = sdfHelpers.getField(plant, "population");

                        // Plants with no population value or with population D are left out.
                        if(population == null || population.equalsIgnoreCase("d")) {
                            continue;
                        }
                        String nameLat = getLatinName(n2kCode);
                        String namePl = getPolishName(nameLat, n2kCode);
                        plantsNamesList.add(new SpeciesDTO(n2kCode,namePl,nameLat,null));
                    }
                    // Plants are sorted by the DTO comparator before numbering, so row numbers
                    // follow that sort and not SDF order.
                    plantsNamesList.sort(new SpeciesDTOComparator());
                    for(SpeciesDTO plant : plantsNamesList) {
                        List<TableCellWithFormatting> row = new ArrayList<>();
                        row.add(new TableCellWithFormatting(Integer.toString(plantCounter)));
                        row.add(new TableCellWithFormatting(plant.getNamePl()));
                        row.add(new TableCellWithFormatting(plant.getNameLat(), TextFormatting.ITALIC));
                        plantCounter++;
                        documentHelpers.addTableRowWithFormatting(tablePlants, row);
                    }

                    if (plantCounter > 1) {
                        attachments.add(part);
                    } else {
                        part.close();
                    }
                }
                if(suffix.contains("a")) {
                    XWPFDocument part = documentHelpers.prepareAttachmentPart("a", attachments.size() + 1);
                    XWPFTable tableAnimals = part.getTables().get(0);

                    int animalCounter = 1;
                    List<SpeciesDTO> animalsNamesList = new ArrayList<>();
                    for (Element animal : animalsList) {
                        if (animal.getDeleted() != null && animal.getDeleted()) {
                            continue;
                        }
                        String group = sdfHelpers.getField(animal, "group");
                        String n2kCode = sdfHelpers.getField(animal, "code");
                        String population = sdfHelpers.getField(animal, "population");
                        String type = sdfHelpers.getField(animal, "type");

                        // Animals are skipped when the group or population is missing, when the
                        // population is D, or when the group is "b" (either case).
                        if(group == null || population == null || population.equalsIgnoreCase("d") || group.equalsIgnoreCase("b")) {
                            continue;
                        }
                        String nameLat = getLatinName(n2kCode);
                        String namePl = getPolishName(nameLat, n2kCode);
                        // The population description comes from the helper's type map; a missing
                        // type gives "", and a type absent from the map gives whatever the map
                        // returns for it.
                        String protectedPopulation = (type != null) ? documentHelpers.speciesTypeMap.get(type) : "";
                        animalsNamesList.add(new SpeciesDTO(n2kCode,namePl,nameLat,protectedPopulation));
                    }

                    animalsNamesList.sort(new SpeciesDTOComparator());
                    for(SpeciesDTO animal : animalsNamesList) {
                        List<TableCellWithFormatting> row = new ArrayList<>();
                        row.add(new TableCellWithFormatting(Integer.toString(animalCounter)));
                        row.add(new TableCellWithFormatting(animal.getNamePl()));
                        row.add(new TableCellWithFormatting(animal.getNameLat(), TextFormatting.ITALIC));
                        row.add(new TableCellWithFormatting(animal.getProtectedPopulation()));
                        animalCounter++;
                        documentHelpers.addTableRowWithFormatting(tableAnimals, row);
                    }
                    if(animalCounter > 1) {
                        attachments.add(part);
                    } else {
                        part.close();
                    }
                }

                // All collected parts are merged into one document and then re-read so that
                // placeholders can be replaced across the merged result.
                document = new XWPFDocument(documentHelpers.createAttachment(attachments, !hasExclusionsOrEnclaves));
                Map<String, String> replacements = new HashMap<>();
                // Placeholders in the body get the uppercase site name and code, while footnotes
                // get them in their original case; the map is cleared in between so the same keys
                // can carry the other values.
                replacements.put("NAZWA OBSZARU", sdfHelpers.getField(site, "siteName").toUpperCase());
                replacements.put("KOD OBSZARU", sdfHelpers.getField(site, "siteCode").toUpperCase());
                documentHelpers.replaceInParagraphs(replacements, document.getParagraphs());
                replacements.clear();
                replacements.put("NAZWA OBSZARU", sdfHelpers.getField(site, "siteName"));
                replacements.put("KOD OBSZARU", sdfHelpers.getField(site, "siteCode"));
                documentHelpers.replaceInFootnotes(replacements, document.getFootnotes());

            }
            // Serialising into memory lets the caller place the bytes into a ZIP entry. Closing
            // the document releases the POI package; the returned stream stays usable.
            document.write(os);
            document.close();
            return os;

        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Takes the site codes from a JSON body. A null body or code list returns at once without
     * setting headers or writing a body.
     */
    @Transactional
    @RequestMapping(value = "/generate", method = RequestMethod.POST)
    public void generate(@RequestBody OrdinanceGenerateInput codes, HttpServletResponse response) {
        if(codes == null || codes.getCodes() == null) {
            return;
        }
        try {
            response.setContentType("application/zip");
            response.setHeader("Content-Disposition", "attachment; filename=Rozporzadzenia.zip");
            // The charset given to ZipOutputStream is used to encode entry names, which contain
            // Polish letters.
            ZipOutputStream zos = new ZipOutputStream(response.getOutputStream(), Charset.forName("cp852"));
            for(String code : codes.getCodes()) {
                // The site is the parent of the first element whose siteCode equals the code.
                // Codes with no match are skipped silently and add no entries.
                List<Element> siteCodesList = elementService.getByNameAndValue("siteCode", code);
                Element site = null;
                if (siteCodesList != null && siteCodesList.size() > 0) {
                    site = siteCodesList.get(0).getParent();
                }
                if(site != null) {
                    // The attachments entry is written before the ordinance entry. An entry is
                    // left out when its generation returned null, so a site can contribute zero,
                    // one or two entries.
                    ByteArrayOutputStream attachmentOutputStream = generateDocument("attachment", code, site);
                    if(attachmentOutputStream != null) {
                        ZipEntry attachmentZipEntry = new ZipEntry(code + " - Załączniki.docx");
                        // A code listed twice produces the same entry name again, and
                        // ZipOutputStream throws a ZipException for a duplicate entry; the catch
                        // below only prints it.
                        zos.putNextEntry(attachmentZipEntry);
                        zos.write(attachmentOutputStream.toByteArray());
                        zos.closeEntry();
                        attachmentOutputStream.close();
                    }
                    ByteArrayOutputStream ordinanceOutputStream = generateDocument("ordinance", code, site);
                    if(ordinanceOutputStream != null) {
                        ZipEntry ordinanceZipEntry = new ZipEntry(code + " - Rozporządzenie.docm");
                        zos.putNextEntry(ordinanceZipEntry);
                        zos.write(ordinanceOutputStream.toByteArray());
                        zos.closeEntry();
                        ordinanceOutputStream.close();
                    }
                }
            }
            // Closing the ZIP writes its central directory, without which the archive cannot be
            // read. The buffer is flushed afterwards so the complete archive is committed.
            zos.close();
            response.flushBuffer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as the POST handler, but the codes come from the request parameters named codes;
     * an absent or empty array returns without writing anything.
     */
    @Transactional
    @RequestMapping(value = "/generate", method = RequestMethod.GET)
    public void generate(String[] codes, HttpServletResponse response) {
        if(codes == null || codes.length < 1) {
            return;
        }
        try {
            response.setContentType("application/zip");
            response.setHeader("Content-Disposition", "attachment; filename=Rozporzadzenia.zip");
            ZipOutputStream zos = new ZipOutputStream(response.getOutputStream(), Charset.forName("cp852"));
            for(String code : codes) {
                List<Element> siteCodesList = elementService.getByNameAndValue("siteCode", code);
                Element site = null;
                if (siteCodesList != null && siteCodesList.size() > 0) {
                    site = siteCodesList.get(0).getParent();
                }
                if(site != null) {
                    ByteArrayOutputStream attachmentOutputStream = generateDocument("attachment", code, site);
                    if(attachmentOutputStream != null) {
                        ZipEntry attachmentZipEntry = new ZipEntry(code + " - Załączniki.docx");
                        zos.putNextEntry(attachmentZipEntry);
                        zos.write(attachmentOutputStream.toByteArray());
                        zos.closeEntry();
                        attachmentOutputStream.close();
                    }
                    ByteArrayOutputStream ordinanceOutputStream = generateDocument("ordinance", code, site);
                    if(ordinanceOutputStream != null) {
                        ZipEntry ordinanceZipEntry = new ZipEntry(code + " - Rozporządzenie.docm");
                        zos.putNextEntry(ordinanceZipEntry);
                        zos.write(ordinanceOutputStream.toByteArray());
                        zos.closeEntry();
                        ordinanceOutputStream.close();
                    }
                }
            }
            zos.close();
            response.flushBuffer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single-site variant for a code in the path, with no HTTP method restriction. When no site
     * matches, the response is left untouched, and the archive is named after the code instead of
     * the fixed name.
     */
    @Transactional
    @RequestMapping("/generate/{code}")
    public void generate(@PathVariable String code, HttpServletResponse response) {
        List<Element> siteCodesList = elementService.getByNameAndValue("siteCode", code);
        Element site = null;
        if(siteCodesList != null && siteCodesList.size() > 0) {
            site = siteCodesList.get(0).getParent();
        }
        if(site != null) {
            try {
                response.setContentType("application/zip");
                response.setHeader("Content-Disposition", "attachment; filename=" + code + ".zip");
                ZipOutputStream zos = new ZipOutputStream(response.getOutputStream(), Charset.forName("cp852"));

                // As in the batch handlers, each document is generated fully in memory before its
                // entry is opened, so a failed document never leaves a half-written entry.
                ByteArrayOutputStream attachmentOutputStream = generateDocument("attachment", code, site);
                if(attachmentOutputStream != null) {
                    ZipEntry attachmentZipEntry = new ZipEntry(code + " - Załączniki.docx");
                    zos.putNextEntry(attachmentZipEntry);
                    zos.write(attachmentOutputStream.toByteArray());
                    zos.closeEntry();
                    attachmentOutputStream.close();
                }
                ByteArrayOutputStream ordinanceOutputStream = generateDocument("ordinance", code, site);
                if(ordinanceOutputStream != null) {
                    ZipEntry ordinanceZipEntry = new ZipEntry(code + " - Rozporządzenie.docm");
                    zos.putNextEntry(ordinanceZipEntry);
                    zos.write(ordinanceOutputStream.toByteArray());
                    zos.closeEntry();
                    ordinanceOutputStream.close();
                }
                zos.close();
                response.flushBuffer();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
