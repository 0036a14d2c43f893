package v2.rad.inf.mobimap.model;

/**
 * Every field is a public String, ids included, so numeric ids travel as text.
 */
public class UpdateEPoleRequest {
    public String ObjectID; //Mã  cột điện
    public String ProjectID;  // Mã dự án
    public String Name;           //Tên cột
    public String Latlng;         //Tọa độ
    public String Address;        //Địa chỉ
    public String Note;           //Ghi chú
    public String Link;           // Đường dẫn ảnh
    public String CauTrucCotID;   //Mã cấu trúc cột
    public String ChieuCaoCotID;   //Mã chiều cao cột
    public String Type;       //ID kiểu cột
}
