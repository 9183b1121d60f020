package vn.co.sollavex.utils;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.FormulaError;

import vn.co.sollavex.exception.SystemException;

/**
 * This is the utilizing class for excel file processing
 *
 */
public final class ExcelUtil {

    private ExcelUtil() {

    }

    /**
     * Create a {@link HSSFSheet} for the provided file name and sheet name
     * 
     * @param fileName the excel file name
     * @param sheetName the excel sheet name
     * @return the {@link HSSFSheet} localized
     */
    public static HSSFSheet getSheet(String fileName, String sheetName) {
        // The whole file is reopened and parsed on every call. A missing sheet throws rather than
        // returning null.
        HSSFSheet sheet = getWorkbook(fileName).getSheet(sheetName);
        if (sheet == null) {
            throw new SystemException("Sheet name [" + sheetName + "] does't exist.");
        }
        return sheet;
    }

    /**
     * Get a {@link HSSFWorkbook} which represents the Excel workbook
     * 
     * @param fileName the excel file name
     * @return the {@link HSSFWorkbook}
     */
    public static HSSFWorkbook getWorkbook(String fileName) {
        // If the file cannot be opened, in is still null. The close in finally then fails and is
        // ignored, so the SystemException from the catch is what propagates.
        FileInputStream in = null;
        HSSFWorkbook workbook = null;
        try {
            in = new FileInputStream(fileName);
            POIFSFileSystem fs = new POIFSFileSystem(in);
            // HSSF reads only the binary .xls format, so other files end in the SystemException.
            // The workbook is fully loaded here, which lets the stream be closed before returning.
            workbook = new HSSFWorkbook(fs);
        } catch (Exception ex) {
            throw new SystemException("File name [" + fileName + "] is not valid.", ex);
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
                // Ignore
            }
        }
        return workbook;
    }

    /**
     * Create a {@link List} of Sheets for specific Excel file
     * 
     * @param fileName the excel file name
     * @return the {@link List}
     */
    public static List<HSSFSheet> getAllSheet(String fileName) {
        List<HSSFSheet> listResult = new ArrayList<HSSFSheet>();
        HSSFWorkbook workbook = getWorkbook(fileName);

        int numberOfSheet = workbook.getNumberOfSheets();
        for (int i = 0; i < numberOfSheet; i++) {
            listResult.add(workbook.getSheetAt(i));
        }

        return listResult;
    }

    /**
     * Get all sheet names of specific Excel file
     * 
     * @param fileName path to Excel file
     * @return the {@link List} of sheet names
     */
    public static List<String> getAllSheetName(String fileName) {
        List<String> listResult = new ArrayList<String>();
        HSSFWorkbook workbook = getWorkbook(fileName);

        int numberOfSheet = workbook.getNumberOfSheets();
        for (int i = 0; i < numberOfSheet; i++) {
            listResult.add(workbook.getSheetName(i));
        }

        return listResult;
    }

    /**
     * Get value of an Excel cell in a sheet
     * 
     * @param sheet the {@link HSSFSheet} to access
     * @param rowIndex the row index (start at 0)
     * @param colIndex the column index (start at 0)
     * @return the value of the cell
     */
    public static String getCellValue(HSSFSheet sheet, int rowIndex, int colIndex) {
        HSSFRow row = sheet.getRow(rowIndex);
        if (row == null) {
            // A missing row throws, while a missing cell in an existing row gives "".
            throw new SystemException("Row index: " + rowIndex + "does not exist value.");
        }
        HSSFCell cell = row.getCell(colIndex);
        return cellToString(cell);
    }

    /**
     * Convert cell to string
     * 
     * @param cell the cell to get data
     * @return the {@link String}
     */
    public static String cellToString(HSSFCell cell) {
        String value = "";
        if (cell == null) {
            return value;
        }
        try {
            // Formula cells yield their last calculated value. Numbers go through
            // String.valueOf(double), so 5 becomes "5.0". Dates, which Excel stores as numbers,
            // come out as serial numbers. Booleans give "true" or "false", errors their text,
            // e.g. "#DIV/0!".
            int cellType = cell.getCellType();
            if (cellType == HSSFCell.CELL_TYPE_FORMULA) {
                cellType = cell.getCachedFormulaResultType();
            }
            if (cellType == HSSFCell.CELL_TYPE_NUMERIC) {
                value = String.valueOf(cell.getNumericCellValue());
            } else if (cellType == HSSFCell.CELL_TYPE_BOOLEAN) {
                value = String.valueOf(cell.getBooleanCellValue());
            } else if (cellType == HSSFCell.CELL_TYPE_ERROR) {
                value = FormulaError.forInt(cell.getErrorCellValue()).getString();
            } else {
                value = cell.getRichStringCellValue().getString();
            }
        } catch (Exception ex) {
            throw new SystemException("Can not get value from cell with ROW="
                    + cell.getRowIndex() + "/COL=" + cell.getColumnIndex(), ex);
        }
        return value;
    }
}
