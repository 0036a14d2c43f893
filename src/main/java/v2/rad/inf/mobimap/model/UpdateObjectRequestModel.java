package v2.rad.inf.mobimap.model;

public class UpdateObjectRequestModel {
    public String branchId;//	Mã chi nhánh Bắt buộc
    public String districtId;
    public String wardIdObject;//Mã xã đối tượng Bắt buộc
    public String districtIdObject;
    public String objectID;//	Mã đối tượng Bắt buộc
    public String tdName;//	Mã trạm điểm Bắt buộc
    public String latlng;//	Tọa độ Bắt buộc
    public String address;//	Địa chỉ Bắt buộc

    public String images;//	Ảnh Bắt buộc

    public String note;//	Ghi chú Không bắt buộc
    public int houseOver2M;//Không bắt buộc
    public int potentialCus;//	Không bắt buộc
    public int schoolMarketHostpital;//Không bắt buộc
    public int coffeeRestaurantShop;//Không bắt buộc

    public int expectedLastmile;
    public int compeVNPT;
    public int compeViettel;
    public int compeSCTV;
    public int otherCompe;

    /**
     * This constructor leaves branchId, wardIdObject and both district ids null and every int 0.
     * note and address are adjacent String parameters, so swapping them still compiles.
     */
    public UpdateObjectRequestModel(String objectID, String tdName, String latlng, String note, String address, String images) {
        this.objectID = objectID;
        this.tdName = tdName;
        this.latlng = latlng;
        this.note = note;
        this.address = address;
        this.images = images;
    }

    public UpdateObjectRequestModel() {
    }
}
