/*
 * Builds a one-sheet .xls workbook with jxl and streams it to an HTTP response as a file download.
 * export runs the whole sequence. It sets the response headers and opens the workbook on the
 * response stream. When there are rows, configCellStyle builds the formats, writeTitle writes the
 * merged sheet title, the column widths and the header, and writeCell places each value according
 * to its runtime type. These steps share state through instance fields (book, sheet, formats,
 * nowColumn), so configCellStyle must run before writeTitle and writeCell.
 */
package com.bn.gmodule.dataaccess.service;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExcelExportUtil{
	private String fileName = "入库概览.xls";// 文件名
	private int startRow = 0; 
	private int startColumn = 0;
	private int totalCol = 13; 
	private int[] columnWidth;
	/**
	 * Header cursor: setExcelTitle moves it one column right per header cell, and writeTitle
	 * resets it to startColumn when the header is done.
	 */
	private int nowColumn = this.startColumn;
	/**
	 * Number of header rows under the sheet title; data rows start at startRow + titleRows + 1.
	 */
	private int titleRows = 2;
	private int titleFont = 12;
	private int contentFont = 10; 
	private int[] alignment; 
	private String title[];
	private WritableWorkbook book;
	private WritableSheet sheet;
	private List<File> fileNames = new ArrayList<File>();
	private WritableCellFormat formats[];
	private WritableCellFormat format;
	private WritableCellFormat formatMiddle;
	private WritableCellFormat formatTitle;
	private File file;
	
	public ExcelExportUtil(){
		
	}
	public ExcelExportUtil(String filename){
		this.fileName = filename;
	}
	/**
	 * With ti 2, "Parent-A-B" splits into three parts: "Parent" is merged across two columns on
	 * row startRow+1, "A" and "B" go on row startRow+2, and nowColumn advances by 2. A name
	 * without "-" is merged down both header rows in one column. Any other ti writes the name on
	 * row startRow+1 only.
	 */
	private void setExcelTitle(int ti, String title) throws RowsExceededException, WriteException{
		Label label = null;
		if(ti == 2){
			// 形如"父标题-子标题1-子标题2"的列名拆成两行表头
			String nt[] = title.split("-");
			if(nt.length >1){
				// The merge spans nt.length - 1 columns, one per child part, from the current
				// cursor.
				sheet.mergeCells(nowColumn, startRow + 1, nowColumn + nt.length - 2, startRow + 1);
				label = new Label(nowColumn, startRow + 1, nt[0], formatTitle);
				sheet.addCell(label);
				
				for(int i = 1; i< nt.length; i++){
					label = new Label(nowColumn, startRow + 2, nt[i], formatTitle);
					sheet.addCell(label);
					nowColumn ++;
				}
				// Return here because the loop has already advanced nowColumn once per child.
				return;
			}
			sheet.mergeCells(nowColumn, startRow + 1, nowColumn, startRow + 2);
			label = new Label(nowColumn, startRow + 1, nt[0], formatTitle);
			sheet.addCell(label);
			nowColumn ++;
		}else{
			label = new Label(nowColumn, startRow + 1, title, formatTitle);
			sheet.addCell(label);
			nowColumn ++;
		}
	}
	public void createWorkBook(OutputStream out) throws IOException{
		book = Workbook.createWorkbook(out);
	}
	/**
	 * Each config entry needs a String "type" and an Integer "alignment"; a missing key throws on
	 * equals or on unboxing. formats[i] serves data column i. "date" adds a yyyy-MM-dd format,
	 * while "number" and any other type get the plain content font. Alignment 0 gives left, 1
	 * gives centre, and any other value gives right.
	 */
	public void configCellStyle(Map[] config) throws WriteException{
		WritableFont font = new WritableFont(WritableFont.TIMES,titleFont,WritableFont.BOLD);//标题行的样式
		WritableFont cFont = new WritableFont(WritableFont.TIMES, contentFont,WritableFont.NO_BOLD);//内容的样式 
		formatMiddle = new WritableCellFormat(cFont);
		formatTitle = new WritableCellFormat(cFont);
		format = new WritableCellFormat(font);
		format.setAlignment(Alignment.CENTRE);
		formatTitle.setAlignment(Alignment.CENTRE);
		formatMiddle.setAlignment(Alignment.CENTRE);
		format.setVerticalAlignment(VerticalAlignment.TOP);
		formatTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
		formatMiddle.setVerticalAlignment(VerticalAlignment.TOP);
		formatTitle.setBackground(Colour.GRAY_25);
		format.setBorder(Border.ALL, BorderLineStyle.THIN);
		formatTitle.setBorder(Border.ALL, BorderLineStyle.THIN);
		formatMiddle.setBorder(Border.ALL, BorderLineStyle.THIN);
		
		//根据表格中数据的类型设置单元格的属性
		formats = new WritableCellFormat[config.length];
		for(int i = 0; i < formats.length; i++){
			if(((String)config[i].get("type")).equals("number")){
				formats[i] = new WritableCellFormat(cFont);
			}else if(((String)config[i].get("type")).equals("date")){
				DateFormat df = new DateFormat("yyyy-MM-dd");
				formats[i] = new WritableCellFormat(cFont, df);
			}else{
				formats[i] = new WritableCellFormat(cFont);
			}
			formats[i].setBorder(Border.ALL, BorderLineStyle.THIN);
			
			if((Integer)config[i].get("alignment") == 0){
				formats[i].setAlignment(Alignment.LEFT);
			}else if((Integer)config[i].get("alignment") == 1){
				formats[i].setAlignment(Alignment.CENTRE);
			}else{
				formats[i].setAlignment(Alignment.RIGHT);
			}
		}
	}
	/**
	 * Requires book, formats and columnWidth to be set first. title[0] names the sheet and fills
	 * the top row, and title[1..] become the headers.
	 */
	public void writeTitle() throws WriteException{
		sheet = book.createSheet(title[0], 0);
		// Merges totalCol cells of the title row; with startColumn 0 and totalCol 13 that is
		// columns 0 to 12.
		sheet.mergeCells(startColumn, startRow, startColumn+totalCol-1, startRow);
		Label label = new Label(startColumn, startRow, title[0], format);
		sheet.addCell(label);
		
		for(int j = 0; j < columnWidth.length; j++)
			sheet.setColumnView(startColumn+j, columnWidth[j]);
		
		for(int j = 1; j < title.length; j++){
			setExcelTitle(titleRows,title[j]);
		}
		nowColumn = startColumn; 
	}
	
	
	/**
	 * 导出excel表格
	 * @param list excel表格中的数据内容
	 * @param title title[0]是excel sheet的标题，title[1]...title[title.length]是表格的列名
	 * @param config 配置每列的显示  type：对应数据的类型，有string，date，number三种。alignment：配置excel单元格内容的水平对齐方式
	 * @param response
	 * @return 是否导出成功
	 */
	public boolean export(List<Object> list, String[] title, Map[] config, HttpServletResponse response){
		// Stored in the field so that writeTitle can read it.
		this.title = title;
		OutputStream out = null;
		
		try{
			//进行转码，使其支持中文文件名
			response.setContentType("application/x-msdownload");
			response.setHeader("Content-disposition", "attachment;filename="+URLEncoder.encode(fileName, "UTF-8"));	
			response.setHeader("Pragma", "No-cache");//设置头
			out = response.getOutputStream();
						
			//创建工作薄
			this.createWorkBook(out);
			
			// A null or empty list still produces a valid file holding one placeholder sheet.
			if(list != null && list.size() > 0){
				//配置单元格的style
				this.configCellStyle(config);
				writeTitle();
				//填充数据
				int column = startColumn, row = startRow+titleRows +1, fomatId = 0;
				
				// Each element must be an Object[]. Value k goes to column startColumn+k using
				// formats[k], so config needs at least as many entries as the longest row.
				for(Object obj : list){
					Object[] data = (Object[])obj;
					
					for(int k = 0; k < data.length; k++)
						//通过fomatId获得相应表格中该列单元格的格式
						writeCell(data[k], column++, row, formats[fomatId++]);
						
					column = startColumn;//起始列，表示第0列
					row++;//下一行
					fomatId = 0;
				}
			}else{
				book.createSheet("无数据", 0);
			}
						
			// The workbook is written and closed before the stream is flushed and closed. Any
			// exception is printed and turned into a false return, so callers never see the cause.
			book.write();
			book.close();
			out.flush();			
			out.close();
		}catch(Exception e){			
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 根据不同类型向excel中写数据
	 * @param cellValue
	 * @param column
	 * @param row
	 * @param format
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private void writeCell(Object cellValue, int column, int row, WritableCellFormat format) throws RowsExceededException, WriteException{
		// Picks the cell type from the runtime class. null becomes a single-space label. Integer,
		// Short, Double and Long are tested before the general Number case. Boolean cells are
		// written without the format. Values of any other class write nothing.
		if(cellValue instanceof String){
			Label label = new Label(column, row, (String)cellValue, format);
			sheet.addCell(label);
		}else if(cellValue == null){
			Label label = new Label(column, row, " ", format);
			sheet.addCell(label);
		}else if(cellValue instanceof Integer){
			jxl.write.Number labelNF = new jxl.write.Number(column, row, (int)cellValue, format);
			sheet.addCell(labelNF);
		}else if(cellValue instanceof Short){
			jxl.write.Number labelNF = new jxl.write.Number(column, row, (short)cellValue, format);
			sheet.addCell(labelNF);
		}else if(cellValue instanceof Double){
			jxl.write.Number labelNF = new jxl.write.Number(column, row, (double)cellValue, format);
			sheet.addCell(labelNF);
		}else if(cellValue instanceof Long){
			jxl.write.Number labelNF = new jxl.write.Number(column, row, (long)cellValue, format);
			sheet.addCell(labelNF);
		}else if(cellValue instanceof Number){
			jxl.write.Number labelNF = new jxl.write.Number(column, row, ((Number)cellValue).doubleValue(), format);
			sheet.addCell(labelNF);
		}else if(cellValue instanceof Date){
			DateTime labelDTF = new DateTime(column, row, (Date)cellValue, format);
			sheet.addCell(labelDTF);
		}else if(cellValue instanceof Boolean){
			jxl.write.Boolean labelB = new jxl.write.Boolean(column, row, (Boolean)cellValue);
			sheet.addCell(labelB);
		}
	}
	
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getStartRow() {
		return startRow;
	}
	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}
	public int getStartColumn() {
		return startColumn;
	}
	public void setStartColumn(int startColumn) {
		this.startColumn = startColumn;
	}
	public int getTotalCol() {
		return totalCol;
	}
	public void setTotalCol(int totalCol) {
		this.totalCol = totalCol;
	}
	public int[] getColumnWidth() {
		return columnWidth;
	}
	public void setColumnWidth(int[] columnWidth) {
		this.columnWidth = columnWidth;
	}
	public int getTitleRows() {
		return titleRows;
	}
	public void setTitleRows(int titleRows) {
		this.titleRows = titleRows;
	}
	public int getTitleFont() {
		return titleFont;
	}
	public void setTitleFont(int titleFont) {
		this.titleFont = titleFont;
	}
	public int getContentFont() {
		return contentFont;
	}
	public void setContentFont(int contentFont) {
		this.contentFont = contentFont;
	}
	public int[] getAlignment() {
		return alignment;
	}
	public void setAlignment(int[] alignment) {
		this.alignment = alignment;
	}
	public String[] getTitle() {
		return title;
	}
	public void setTitle(String[] title) {
		this.title = title;
	}
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	
	
}
