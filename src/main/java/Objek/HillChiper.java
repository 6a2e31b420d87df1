package Objek;

import java.math.BigInteger;

public class HillChiper {
	// the alphabet: 89 symbols, a prime, so every key matrix with a non-zero determinant can be inverted
	private static final String HURUF = " \nabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,!?;:'\"-()/@&%+=*_#$[]<>";
	// the ciphertext writes space and newline as '~' and '|', so it holds no whitespace and survives trim()
	private static final String SANDI = "~|" + HURUF.substring(2);
	private static final int N = HURUF.length();
	private String flag = "#@Qj#";
	
	public String getFlag(){
		return flag;
	}
	
	public boolean cekUnknown(String teks){
		for(char c : teks.toCharArray())
			if(HURUF.indexOf(c) < 0)
				return true;
		return false;
	}
	
	// unknown characters become '?', the text is padded with spaces to blocks of 3
	public String enkripsi(String kunci, String teks){
		StringBuilder plain = new StringBuilder();
		for(char c : teks.toCharArray())
			plain.append(HURUF.indexOf(c) < 0 ? '?' : c);
		while(plain.length() % 3 != 0)
			plain.append(' ');
		return kali(matriks(kunci), plain.toString(), HURUF, SANDI) + flag;
	}
	
	// the callers hand in trimmed text, so up to two trailing spaces are the padding
	public String dekripsi(String kunci, String teks){
		if(teks.endsWith(flag))
			teks = teks.substring(0, teks.length() - flag.length());
		String hasil = kali(balikan(matriks(kunci)), teks, SANDI, HURUF);
		for(int n = 0; n < 2 && hasil.endsWith(" "); n++)
			hasil = hasil.substring(0, hasil.length() - 1);
		return hasil;
	}
	
	// the key's characters, repeated to 9, fill the 3x3 matrix as K = L.U: L is lower with ones on
	// its diagonal, U upper with a diagonal of 1..N-1, so det K is never 0 mod N
	private int[][] matriks(String kunci){
		int[][] l = new int[3][3], u = new int[3][3], k = new int[3][3];
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 3; j++){
				int nilai = kunci.charAt((i * 3 + j) % kunci.length());
				if(i == j){
					l[i][j] = 1;
					u[i][j] = nilai % (N - 1) + 1;
				}else if(i < j)
					u[i][j] = nilai % N;
				else
					l[i][j] = nilai % N;
			}
		}
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				for(int x = 0; x < 3; x++)
					k[i][j] = (k[i][j] + l[i][x] * u[x][j]) % N;
		return k;
	}
	
	// the inverse mod N: the adjugate times the inverse of the determinant
	private int[][] balikan(int[][] k){
		int[][] b = new int[3][3];
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				b[i][j] = k[(j + 1) % 3][(i + 1) % 3] * k[(j + 2) % 3][(i + 2) % 3]
						- k[(j + 1) % 3][(i + 2) % 3] * k[(j + 2) % 3][(i + 1) % 3];
		int det = 0;
		for(int j = 0; j < 3; j++)
			det += k[0][j] * b[j][0];
		int inv = BigInteger.valueOf(Math.floorMod(det, N)).modInverse(BigInteger.valueOf(N)).intValue();
		for(int i = 0; i < 3; i++)
			for(int j = 0; j < 3; j++)
				b[i][j] = Math.floorMod(b[i][j] * inv, N);
		return b;
	}
	
	// each block of 3 symbols is multiplied by the matrix, read in one alphabet and written in the other
	private String kali(int[][] k, String teks, String dari, String ke){
		StringBuilder hasil = new StringBuilder();
		for(int b = 0; b + 3 <= teks.length(); b += 3)
			for(int i = 0; i < 3; i++){
				int s = 0;
				for(int j = 0; j < 3; j++)
					s += k[i][j] * dari.indexOf(teks.charAt(b + j));
				hasil.append(ke.charAt(Math.floorMod(s, N)));
			}
		return hasil.toString();
	}
}
