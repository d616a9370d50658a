/*
 * Starts one CameraScreen after Device.setUp, begins the location check, and moves through
 * weatherSentence, weatherRectangle, weatherWeek and baseTime in turn. The weather text is awaited
 * with until, and the later watermarks are read right after their pick. Fixed values such as 多云,
 * 东北风, 7℃ and PM2.5 45 are asserted exactly. Sunrise, sunset, tomorrow's date and the lunar day
 * are matched by pattern or computed at run time.
 */
package com.tencent.zebra.watermark;

import static com.tencent.zebra.logic.Until.until;
import static com.tencent.zebra.watermark.CameraScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.gezebra.Device;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.server.StandInServer;

/** Weather, forecast, sunrise and sunset for the place of the fix, and the lunar day, on the shipped watermarks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Sensor.class)
public class WeatherDataJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.setUp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weatherSunAndLunarDayShowForThePlace() throws Exception {
        CameraScreen screen = new CameraScreen().start();
        Device.beginBehindLocationCheck();
        screen.pick("天气", "weatherSentence");
        // The later weather watermarks are read without until, so this wait must come first.
        until("the weather", () -> "多云".equals(shown("weatherSentence", "weatherText")));
        // worked out from the fix, in the device's time zone
        assertTrue(shown("weatherSentence", "sunrise"), shown("weatherSentence", "sunrise").matches("日出 ([01]\\d|2[0-3]):[0-5]\\d"));
        assertTrue(shown("weatherSentence", "sunset"), shown("weatherSentence", "sunset").matches("日落 ([01]\\d|2[0-3]):[0-5]\\d"));

        screen.pick("天气", "weatherRectangle");
        assertTrue(shown("weatherRectangle", "weather").startsWith("多云"));
        assertEquals("东北风", shown("weatherRectangle", "windDirection"));
        assertEquals("7℃", shown("weatherRectangle", "temperature"));
        assertEquals("PM2.5 45", shown("weatherRectangle", "pm2.5"));
        screen.pick("天气", "weatherWeek");
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over the month, so on a month's last day tomorrow is the 1st of the
        // next month.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // M/d has no zero padding, so the element's text must be unpadded too.
        assertEquals(new SimpleDateFormat("M/d").format(tomorrow.getTime()), shown("weatherWeek", "weatherTemperatureOne"));
        assertEquals("小雨", shown("weatherWeek", "weatherIconOne"));

        screen.pick("时间", "baseTime");
        // The pattern accepts an optional 闰, a month name, then a two-character day; it checks the
        // form only, not which day it is.
        assertTrue(shown("baseTime", "lunarDate"), shown("baseTime", "lunarDate").matches("闰?[正二三四五六七八九十冬腊]月[初十廿三][一二三四五六七八九十]"));
    }
}
