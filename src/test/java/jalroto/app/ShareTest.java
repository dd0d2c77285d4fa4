/*
 * Checks the share module's static helpers with the starter's process BA, the same BA the screens
 * pass in. Each test first starts the starter through the inherited startStarter and then compares
 * a helper's answer with a fixed or computed expectation. The areas covered are date and time
 * conversion, date arithmetic, text cleanup, number and boolean parsing, quote escaping, CPF/CNPJ
 * check digits, JSON, currency, a row layout and the platform-dependent sizes. Expectations tied
 * to today come from java.time at run time, so those asserts hold on any date. The SQL escape test
 * runs its result through the starter's database, which the starter opens.
 */
package jalroto.app;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example.dateutils;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// share's helpers, called as the screens call them, with the process BA
public class ShareTest extends AppTest {
    /**
     * Set in process() before each test from starter.processBA.
     */
    BA ba;

    @Before
    public void process() {
        startStarter();
        // Read only after startStarter, because the starter's processBA is the value this field
        // must hold.
        ba = starter.processBA;
    }

    @Test
    public void isoAndBrazilianDatesConvertBothWays() throws Exception {
        assertEquals("07/03/2024", share._convertisotobrdate(ba, "2024-03-07"));
        // Only the zero-padded yyyy-MM-dd form converts; "2024-3-7" and null both give an empty
        // string instead of throwing.
        assertEquals("", share._convertisotobrdate(ba, "2024-3-7"));
        assertEquals("", share._convertisotobrdate(ba, null));
        assertEquals("2024-03-07", share._convertbrtoisodate(ba, "07/03/2024"));
        assertEquals("", share._convertbrtoisodate(ba, null));
        // _brdatetoiso gives the same result as _convertbrtoisodate for a valid dd/MM/yyyy date.
        assertEquals("2024-03-07", share._brdatetoiso(ba, "07/03/2024"));
    }

    @Test
    public void partsOfDatesAndTimes() throws Exception {
        assertEquals(7, share._getdayfromisodate(ba, "2024-03-07"));
        assertEquals(3, share._getmonthfromisodate(ba, "2024-03-07"));
        assertEquals(2024, share._getyearfromisodate(ba, "2024-03-07"));
        // The converters answer "" for the unpadded form, but reading the year from it throws
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> share._getyearfromisodate(ba, "2024-3-7"));
        // The month-day number is month × 100 + day, so 07/03/2024 gives 3 × 100 + 7 = 307.
        assertEquals(307, share._getmonthdaynumber(ba, "07/03/2024"));
        assertEquals("09", share._gethours(ba, "09:45"));
        assertEquals("45", share._getminutes(ba, "09:45"));
        assertEquals("09:45:00", share._totimewithseconds(ba, "09:45"));
        // An empty time is read as midnight.
        assertEquals("00:00:00", share._totimewithseconds(ba, ""));
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), share._gettodayiso(ba));
        assertEquals(share._convertisotobrdate(ba, today.toString()), share._gettodaybr(ba));
        assertEquals(today.getYear(), share._getcurrentyear(ba));
        assertEquals(today.getMonthValue(), share._getcurrentmonth(ba));
        // The current day comes back as an unpadded string, while the year and the month come back
        // as ints.
        assertEquals("" + today.getDayOfMonth(), share._getcurrentday(ba));
    }

    @Test
    public void daysBetweenAndSubtractDaysCrossMonthsAndLeapDays() throws Exception {
        // 2024 is a leap year, so 1 January to 1 March spans 31 + 29 = 60 days.
        assertEquals(60, share._daysbetween(ba, "01/01/2024", "01/03/2024"));
        // In 2023 February has 28 days, so the span is 31 + 28 = 59, and it is negative because
        // the later date is given first.
        assertEquals(-59, share._daysbetween(ba, "01/03/2023", "01/01/2023"));
        // Subtracting one day from 1 March 2024 lands on the leap day.
        assertEquals("29/02/2024", share._subtractdays(ba, "01/03/2024", 1));
        // A negative count adds days, here across the end of a year.
        assertEquals("01/01/2025", share._subtractdays(ba, "31/12/2024", -1));
    }

    @Test
    public void periodSinceADateCountsYearsMonthsDaysToToday() throws Exception {
        // Years are asserted as 2 outright, but months and days come from Period.between, because
        // what is left over depends on the month lengths around today.
        LocalDate today = LocalDate.now(), start = today.minusYears(2).minusMonths(3).minusDays(4);
        Period expected = Period.between(start, today);
        dateutils._period p = share._periodsincedate(ba, start.toString());
        assertEquals(2, p.Years);
        assertEquals(expected.getMonths(), p.Months);
        assertEquals(expected.getDays(), p.Days);
    }

    @Test
    public void addTimeAddsADurationAndKeepsAnUnreadableTime() throws Exception {
        // 10:30 + 1:45 = 12:15; the next line wraps past midnight, 23:30 + 1:00 = 00:30.
        assertEquals("12:15", share._addtime(ba, "10:30", "01:45"));
        assertEquals("00:30", share._addtime(ba, "23:30", "01:00"));
        // A time that cannot be read is returned unchanged instead of raising an error.
        assertEquals("xx", share._addtime(ba, "xx", "01:00"));
    }

    @Test
    public void validDateAndTimeNeedTheFullPattern() throws Exception {
        assertTrue(share._isvaliddate(ba, "25/12/2023"));
        assertFalse(share._isvaliddate(ba, "2023-12-25"));
        // Day and month need two digits each, so 1/1/2023 is rejected, and so is the ISO form.
        assertFalse(share._isvaliddate(ba, "1/1/2023"));
        assertTrue(share._isvalidtime(ba, "09:05"));
        assertFalse(share._isvalidtime(ba, "9:5"));
        assertFalse(share._isvalidtime(ba, "ab:cd"));
    }

    @Test
    public void nullToEmpty() throws Exception {
        assertEquals("", share._nulltoempty(ba, null));
        // The literal text NULL is treated like null.
        assertEquals("", share._nulltoempty(ba, "NULL"));
        assertEquals("", share._nulltoempty(ba, ""));
        assertEquals("Ana", share._nulltoempty(ba, "Ana"));
    }

    @Test
    public void properCaseAndCapitalizeFirst() throws Exception {
        // Each word gets an upper-case first letter and a lower-case rest, and the letter after an
        // apostrophe is also upper-cased.
        assertEquals("Ana Maria O'Neil", share._propercase(ba, "aNA maria o'neil"));
        // Only the very first letter is upper-cased; everything after it is lower-cased.
        assertEquals("Hello world", share._capitalizefirst(ba, "hELLO WORLD"));
        assertEquals("A", share._capitalizefirst(ba, "a"));
    }

    @Test
    public void leftAndRightText() throws Exception {
        assertEquals("Acu", share._lefttext(ba, "Acupuntura", 3));
        // A count past the string's length gives the whole string rather than throwing, and null
        // gives "".
        assertEquals("Acu", share._lefttext(ba, "Acu", 10));
        assertEquals("", share._lefttext(ba, null, 3));
        assertEquals("ura", share._righttext(ba, "Acupuntura", 3));
        assertEquals("Acu", share._righttext(ba, "Acu", 10));
    }

    @Test
    public void onlyDigitsAndCountChar() throws Exception {
        assertEquals("11144477735", share._onlydigits(ba, "111.444.777-35"));
        assertEquals("", share._onlydigits(ba, ""));
        // Three commas separate the four letters.
        assertEquals(3, share._countchar(ba, "a,b,c,d", ','));
        assertEquals(0, share._countchar(ba, "abcd", ','));
    }

    @Test
    public void removeAccentsUpperCases() throws Exception {
        // Accents are removed and the result is upper-cased, so ç becomes C and ã becomes A.
        assertEquals("ACAO CORACAO PE", share._removeaccents(ba, "Ação coração pé"));
    }

    @Test
    public void quotesEncodeDecodeAndEscapeForSql() throws Exception {
        String enc = share._encodequotes(ba, "d'a \"b\"");
        // Single and double quotes are replaced by two control characters, and _decodequotes maps
        // them back.
        assertEquals("d\u001fa \u001eb\u001e", enc);
        assertEquals("d'a \"b\"", share._decodequotes(ba, enc));
        assertEquals("d''a", share._escapesql(ba, "d'a"));
        // SQLite compares the literal 'd''a' with the escaped text; "1" means the doubled quote
        // reads back as a single apostrophe.
        assertEquals("1", starter._database.ExecQuerySingleResult("SELECT 'd''a' = '" + share._escapesql(ba, "d'a") + "'"));
    }

    // the app's users write 1.234,56: the result must not follow the device's separators
    @Test
    @Config(qualifiers = "pt-rBR")
    public void currencySwapsSeparatorsOnAnyDevice() throws Exception {
        // The dot groups thousands and the comma marks decimals whatever the locale. The flag adds
        // "R$ " and the last argument sets the number of decimals, so 1234567.891 rounds to ,89.
        assertEquals("R$ 1.234.567,89", share._formatcurrency(ba, 1234567.891, true, 2));
        assertEquals("1.234,5", share._formatcurrency(ba, 1234.5, false, 1));
        assertEquals("R$ 7,00", share._formatcurrency(ba, 7, true, 2));
        // The minus sign comes after the currency prefix.
        assertEquals("R$ -1.234,50", share._formatcurrency(ba, -1234.5, true, 2));
    }

    @Test
    public void rowWithHeadersPlacesEachHeaderAfterTheOneBefore() throws Exception {
        ControlsTest.Caller c = new ControlsTest.Caller();
        LabelWrapper[] l = new LabelWrapper[4];
        Map values = new Map(), headers = new Map();
        values.Initialize();
        headers.Initialize();
        // Labels 0 and 1 go into values and labels 2 and 3 into headers, each map keyed 0 and 1.
        for (int i = 0; i < 4; i++) {
            l[i] = new LabelWrapper();
            l[i].Initialize(c.ba, "");
            l[i].setText("x");
            (i < 2 ? values : headers).Put(i % 2, l[i].getObject());
        }
        share._layoutmaprowwithheader(c.ba, c.panel(0, 200), values, 300, 0, 100, "S", headers, 0, 80);
        // The expected lefts follow the arguments: values start at 300 and step by 100, and
        // headers start at 0 and step by 80.
        assertEquals(Arrays.asList(300, 400, 0, 80), Arrays.asList(l[0].getLeft(), l[1].getLeft(), l[2].getLeft(), l[3].getLeft()));
    }

    @Test
    public void toDoubleLongAndBoolean() throws Exception {
        assertEquals(3.5, share._todouble(ba, "3.5"), 0);
        assertEquals(2.0, share._todouble(ba, 2), 0);
        // Blank text and null both give 0 rather than a parse error.
        assertEquals(0.0, share._todouble(ba, " "), 0);
        assertEquals(0.0, share._todouble(ba, null), 0);
        // The fraction is dropped, not rounded, so 42.9 gives 42.
        assertEquals(42L, share._tolong(ba, "42.9"));
        assertEquals(0L, share._tolong(ba, null));
        assertTrue(share._toboolean(ba, "true"));
        assertTrue(share._toboolean(ba, true));
        // Only "true" counts; other words such as "sim" give false.
        assertFalse(share._toboolean(ba, "sim"));
        assertFalse(share._toboolean(ba, null));
    }

    @Test
    public void cpfCnpjCheckDigits() throws Exception {
        // For an 11-digit CPF the answer is the pair of check digits, and typing the wrong digits
        // does not change it.
        assertEquals("35", share._checkcpfcnpj(ba, "111.444.777-35"));
        assertEquals("35", share._checkcpfcnpj(ba, "111.444.777-00"));
        // A 14-digit CNPJ answers "true" or "false". Per these expectations a wrong first check
        // digit gives "false", while a wrong second one gives "erro", as does the three-digit
        // input.
        assertEquals("true", share._checkcpfcnpj(ba, "11.222.333/0001-81"));
        assertEquals("false", share._checkcpfcnpj(ba, "11.222.333/0001-91"));
        assertEquals("erro", share._checkcpfcnpj(ba, "11.222.333/0001-82"));
        assertEquals("erro", share._checkcpfcnpj(ba, "123"));
    }

    @Test
    public void jsonAndMapRoundTrip() throws Exception {
        // Nested objects and arrays come back as a java.util.Map and a List, and a JSON null keeps
        // its key.
        Map m = share._jsontomap(ba, "{\"a\":1,\"b\":{\"c\":[1,\"x\"]},\"d\":null}");
        assertEquals(1, m.Get("a"));
        assertEquals(Arrays.asList(1, "x"), ((java.util.Map<?, ?>) m.Get("b")).get("c"));
        assertTrue(m.ContainsKey("d"));
        String json = share._maptojson(ba, m);
        // Converting the map to JSON and back must give an equal map.
        assertEquals(m.getObject(), share._jsontomap(ba, json).getObject());
    }

    @Test
    public void platformFlagAndTheSizesThatFollowIt() throws Exception {
        // Robolectric's default screen counts as a phone, "P", and its sizes are in dips.
        assertEquals("P", share._getplatformflag(ba));
        assertEquals(Common.DipToCurrent(50), share._getheaderheight(ba));
        assertEquals(26, share._gettitlefontsize(ba));
        assertEquals(16, share._getmediumfontsize(ba));
        assertEquals(Common.DipToCurrent(40), share._geticonsizes(ba)[0]);
        // An 800 by 1280 dp screen switches the flag to "T". The tablet sizes are compared as
        // plain numbers, not through DipToCurrent.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");
        assertEquals("T", share._getplatformflag(ba));
        assertEquals(160, share._getheaderheight(ba));
        assertEquals(30, share._gettitlefontsize(ba));
        assertEquals(18, share._getmediumfontsize(ba));
        assertEquals(100, share._geticonsizes(ba)[0]);
    }
}
