package pt.jalverel.vetapp.models;

/**
 * Reply of the place-id lookup of a clinic known only to Google Maps. Coordinates are numbers
 * here, unlike the gmaps_lat/gmaps_lon strings of ClinicInfo.
 */
public class ClinicGoogleDetailResponse {

    Clinic clinic;

    public Clinic getClinic() {
        return clinic;
    }

    public static class Clinic {

        String name;
        String address;
        String phone;
        double lat;
        double lng;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
