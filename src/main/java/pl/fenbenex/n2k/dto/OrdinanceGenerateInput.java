package pl.fenbenex.n2k.dto;

import java.util.List;

/**
 * Body of POST /generate, e.g. {"codes": ["PLH140001", "PLH140002"]}.
 */
public class OrdinanceGenerateInput {
	private List<String> codes;

	public List<String> getCodes() {
		return codes;
	}

	public void setCodes(List<String> codes) {
		this.codes = codes;
	}
}
