package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in endpoints of the main map's searches and info dialogs, on the
 * map service (/map/): object details by kind (map_details: Service, Key and the fields the dialog
 * reads), cables by name or radius (map_cables), contracts (map_contracts), backbone rings with
 * their devices and cables paged (map_rings, map_ring_devices, map_ring_cables), a ring device's
 * info, also at a ring cable's end (its map_ring_devices row), cable cores (map_cores), TD uplinks
 * (map_uplinks), branches (branches) and port booking (map_book_ports).
 */
public final class MapInfoPart extends V2Part {
    private static final int RING_PAGE = 20;

    @Override
    void routes() {
        // Info dialogs: GetX/{key}/... answers the stored details of that kind and key.
        for (String method : new String[]{"GetPopInfo", "GetTCInfo", "GetTDInfo", "GetTDPONInfo", "GetTCPONInfo",
                "GetObjectUndergroundInfo", "GetCableHatangInfo", "GetCableNgamInfo", "GetRouteCableInfo",
                "Ngam_GetObjectInfo"}) {
            map("GET", method + "/{key}/**", (r, u) -> one("map_details", "Không tìm thấy thông tin đối tượng",
                    "Service", method, "Key", r.pathParam("key")));
        }
        map("GET", "GetContractInfo/{name}/{cabType}", (r, u) -> one("map_contracts", "Không tìm thấy hợp đồng",
                "ContractName", r.pathParam("name"), "CabType", r.pathParam("cabType")));
        map("GET", "GetSearchAutoContract/{text}/{inf}", (r, u) -> names("map_contracts", "ContractName", r.pathParam("text"),
                "CabType", r.pathParam("inf"), "ObjectName"));
        map("GET", "SearchCableByName/{name}/{cabType}", (r, u) -> one("map_cables", "Không tìm thấy thông tin",
                "Name", r.pathParam("name"), "CabType", r.pathParam("cabType")));
        // The search text is the radius in metres.
        map("GET", "GetCablineSurveyByRadius/{name}/{latlng}/{cabType}", (r, u) -> ok(near("map_cables", "HeadLatLng",
                r.pathParam("latlng"), parse(r.pathParam("name"), 500), c -> matches(c, "CabType", r.pathParam("cabType")))));
        map("GET", "AutoNameListRingTruc/{text}/{kind}", (r, u) -> names("map_rings", "Name", r.pathParam("text"),
                "Kind", r.pathParam("kind"), "Name"));
        map("GET", "GetDeviceRouteCableByID/{id}/{page}", (r, u) -> ringPage("map_ring_devices", r.pathParam("id"), r.pathParam("page")));
        // A ring device's marker, and a ring cable's end marker at the device, ask these for its info.
        for (String method : new String[]{"GetPillarRouteCableInfo", "GetDeviceRouteCableInfo"}) {
            map("GET", method + "/{id}/**", (r, u) -> one("map_ring_devices", "Không tìm thấy thông tin đối tượng",
                    "ID", r.pathParam("id")));
        }
        map("GET", "GetRouteCableByID/{id}/{page}", (r, u) -> ringPage("map_ring_cables", r.pathParam("id"), r.pathParam("page")));
        map("GET", "GetCoreRouteCableInfo/{cableId}", (r, u) -> ok(where("map_cores", "CableID", r.pathParam("cableId"))));
        map("POST", "UpdateStatusCoreCable", (r, u) -> update(where("map_cores", "ID", r.param("CoreCableID")),
                "pStatus", r.param("Status")) ? done("Cập nhật trạng thái core thành công") : error(1, "Không tìm thấy core"));
        map("GET", "GetUpLinkTDInfo/{name}/{level}", (r, u) -> ok(where("map_uplinks", "TDName", r.pathParam("name"),
                "Kind", r.pathParam("level"))));
        map("GET", "GetBranchList", (r, u) -> ok(store.all("branches")));
        // Port booking: a port is free while its ContractName is empty.
        map("GET", "GetListPortFreeReal_ADSL/{td}", (r, u) -> ok(where("map_book_ports", "TDName", r.pathParam("td"), "ContractName", "")));
        map("GET", "GetListPortFreeReal_PON/{td}", (r, u) -> ok(where("map_book_ports", "TDName", r.pathParam("td"), "ContractName", "")));
        map("POST", "GetBookPort_ADSL", (r, u) -> book(r.param("portID"), r.param("ContractName"), r.param("SaleName")));
        map("POST", "GetBookPort_PON", (r, u) -> book(r.param("PortID"), r.param("ContractName"), r.param("Employee")));
        // The reclaim code is ADSL "1" or PON "3"; a PON port's CabType is "2".
        map("POST", "DestroyBookPort", (r, u) -> update(where("map_book_ports", "ContractName", r.param("RegCode"),
                "CabType", "3".equals(r.param("CabType")) ? "2" : r.param("CabType")), "ContractName", "", "SaleName", "")
                ? done("Thu hồi port thành công") : error(1, "Không tìm thấy số đăng ký"));
    }

    /** Suggestions: the objects whose field holds the text, as {ID, nameField}. */
    private JsonObject names(String collection, String field, String text, String kindField, String kind, String nameField) {
        List<JsonObject> names = new ArrayList<>();
        for (JsonObject o : containing(collection, field, text)) {
            if (!matches(o, kindField, kind)) continue;
            JsonObject name = new JsonObject();
            name.add("ID", o.get("ID"));
            name.addProperty(nameField, text(o, field));
            names.add(name);
        }
        return ok(names);
    }

    /** One page of a ring's devices or cables, each row with its running number and the total. */
    private JsonObject ringPage(String collection, String ringId, String page) {
        List<JsonObject> all = where(collection, "RingID", ringId);
        List<JsonObject> rows = new ArrayList<>();
        int number = (Math.max(1, parse(page, 1)) - 1) * RING_PAGE;
        for (JsonObject o : page(all, page, String.valueOf(RING_PAGE))) {
            JsonObject row = o.deepCopy();
            row.addProperty("RowCount", ++number);
            row.addProperty("RowTotal", all.size());
            rows.add(row);
        }
        return ok(rows);
    }

    private JsonObject book(String portId, String contract, String by) {
        List<JsonObject> port = where("map_book_ports", "ID", portId);
        if (port.isEmpty()) return error(1, "Không tìm thấy port");
        if (!text(port.get(0), "ContractName").isEmpty()) return error(2, "Port đã được sử dụng");
        if (contract == null || contract.trim().isEmpty()) return error(4, "Chưa nhập số hợp đồng");
        update(port, "ContractName", contract.trim(), "SaleName", by == null ? "" : by);
        JsonObject result = new JsonObject(); // the app shows Result.Result
        result.addProperty("Result", "Book port thành công");
        return ok(result);
    }
}
