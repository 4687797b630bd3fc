<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:template match="doc">
		<doc><xsl:value-of select="upper-case(.)"/></doc>
	</xsl:template>
</xsl:stylesheet>
