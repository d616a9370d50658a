// Data of the stand-in for the app's servers (see StandInServer): the places, weather, watermark
// catalogue, accounts, pushes, ads and versions in stubs/standin/data.json, and the look-ups the
// answers are computed with (nearest places first, keyword matched by name).
package standin.server;

import ObraLor.stAD;
import ObraLor.stAndroidPush;
import ObraLor.stCategory;
import ObraLor.stFlashScreen;
import ObraLor.stOpDataItem;
import ObraLor.stVersions;
import ObraLor.stWMResource;
import ObraLor.stWatermark;
import ScrapClientInterface.stBusData;
import SyleVo.stQZVipInfo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandInData {

    static final class Poi {
        String id;
        String name;
        int type;
        double lat;
        double lon;
    }

    static final class Forecast {
        String day;
        String night;
        String wd;
        String ws;
        int max;
        int min;
    }

    static final class Alarm {
        long stationId;
        String stationName;
        String signalType;
        String signalLevel;
        int signalTypeInt;
        int signalLevelInt;
        String issueContent;
        /** How long the alarm stands from its issue, in hours. */
        int hours;
    }

    static final class Weather {
        String now;
        int temp;
        int max;
        int min;
        String sunrise;
        String sunset;
        int pm25;
        List<Forecast> forecast;
    }

    static final class City {
        String name;
        String province;
        String country;
        int code;
        double lat;
        double lon;
        int alt;
        Weather weather;
        List<Alarm> alarms;
        List<Poi> pois;
    }

    /** A POI with its city and its distance in metres from the point asked about. */
    static final class Place {
        final Poi poi;
        final City city;
        final double distance;

        Place(Poi poi, City city, double distance) {
            this.poi = poi;
            this.city = city;
            this.distance = distance;
        }
    }

    static final class WatermarkDb {
        stVersions versions;
        List<stCategory> categories;
        String watermarkBaseUrl;
        List<stWatermark> watermarks;
        List<stWatermark> watermarksInt;
        List<stWatermark> watermarksAdv;
        List<stWMResource> wmResources;
        stFlashScreen flashScreen;
        List<stAD> ads;
        List<stOpDataItem> opData;
    }

    static final class PicUrl {
        String sid;
        String keyname;
        Map<String, String> match;
        String url;
    }

    static final class Push {
        int version;
        String province;
        String city;
        stAndroidPush push;
    }

    static final class Vip {
        @SerializedName("default")
        stQZVipInfo fallback;
        Map<String, stQZVipInfo> accounts;
        String avatarUrl;
    }

    static final class Bus {
        int version;
        List<stBusData> items;
    }

    static final class Apk {
        int version;
        String url;
    }

    static final class Update {
        int versioncode;
        String versionname;
        String whatisnew;
        String url;
        String btn1;
        String btn2;
        String title;
    }

    List<City> cities;
    WatermarkDb watermarkDb;
    List<PicUrl> picUrls;
    List<Push> pushes;
    Vip vip;
    Bus bus;
    Map<String, Integer> blackList;
    Apk apk;
    Update update;

    static StandInData load(File file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            StandInData data = new Gson().fromJson(in, StandInData.class);
            if (data == null || data.cities == null || data.cities.isEmpty()) {
                throw new IOException(file + " holds no cities");
            }
            return data;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    City nearestCity(double lat, double lon) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : cities) {
            double d = distance(lat, lon, c.lat, c.lon);
            if (d < bestDistance) {
                best = c;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Every POI whose name holds the keyword (all of them for an empty one), nearest first. */
    List<Place> places(double lat, double lon, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<Place>();
        for (City c : cities) {
            if (c.pois == null) {
                continue;
            }
            for (Poi p : c.pois) {
                if (k.isEmpty() || p.name.toLowerCase(Locale.ROOT).contains(k)) {
                    found.add(new Place(p, c, distance(lat, lon, p.lat, p.lon)));
                }
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        return found;
    }

    Place findPoi(String id) {
        for (City c : cities) {
            if (c.pois == null) {
                continue;
            }
            for (Poi p : c.pois) {
                if (p.id.equals(id)) {
                    return new Place(p, c, 0);
                }
            }
        }
        return null;
    }
}
